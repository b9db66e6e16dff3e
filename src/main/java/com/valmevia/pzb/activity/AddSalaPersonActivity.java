/*
 * Lists a company's employees for a given month so they can be selected and added to the salary
 * table in one request. The company id and token come from shared preferences and the month from
 * the "date" intent extra. Each onResume reloads the list into ShebaoAdapter, and each row's type
 * string is both its selection flag ("1" = selected) and a block marker ("2"). The select-all and
 * clear-all buttons rewrite every row's type, and the add button gathers the selected uids into
 * one comma-separated string, asks for confirmation, then posts it. Tapping a row instead opens
 * AddSalaContractActivity for that single employee and month, unless the row is blocked.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ShebaoAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ShebaoInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 工资表批量生成页
 * */
public class AddSalaPersonActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.all_not)
    TextView allNot;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.name_list)
    ListView listView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Replaced wholesale on each successful query and shared with the adapter, so type changes
     * made here show after notifyDataSetChanged; null until the first response arrives.
     */
    private ArrayList<ShebaoInfo> list;
    private String cid, date;
    private MyHandler myHandler;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ShebaoAdapter adapter;
    private String queryEmployee, mSubmit, token;
    /**
     * Rebuilt by OperateList on every add tap; submit sends whatever it last held.
     */
    private String selectedIds = "";
    /**
     * Shared text for dialogError, set by the network callbacks right before the dialog is shown.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsalaperson);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.gz_noemp);
        mSubmit = mContext.mHeaderUrl + getString(R.string.add_sala);
        // Read once here, so a company change made elsewhere while this screen is alive is not
        // picked up.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // The same month is sent both when querying and when submitting, and is passed to the
        // single-employee screen.
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Select-all and clear-all do nothing until a non-empty list has loaded, which also keeps them
     * from touching a null list or adapter.
     */
    @OnClick({R.id.fan, R.id.all, R.id.layout_add, R.id.all_not})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.all:
                if (list != null && !list.isEmpty()) {
                    selectAll();
                }
                break;
            case R.id.all_not:
                if (list != null && !list.isEmpty()) {
                    selectNoAll();
                }
                break;
            case R.id.layout_add://提交
                OperateList();

                break;
        }
    }

    /**
     * Shown by OperateList when no row is selected.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择人员！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Single-button dialog showing the message field; used for network failures and for server
     * rejections.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Marks every row selected by setting type to "1", then swaps the all button for the all-not
     * button.
     */
    public void selectAll() {//全选

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType("1");//1表示选中

        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.GONE);
        allNot.setVisibility(View.VISIBLE);
    }

    /**
     * Sets every row's type to "0" and restores the all button.
     */
    public void selectNoAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType("0");

        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.VISIBLE);
        allNot.setVisibility(View.GONE);
    }

    //处理勾选的列表数据
    public void OperateList() {
        // Collects the uid of each row whose type is exactly "1"; a null list gives an empty
        // selection.
        List<String> ids = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equals("1")) {   // 如果被勾选中
                    ids.add(list.get(i).getUid());//保存选中的id，传递给后台
                }
            }
        }
        // List.toString gives "[12, 34]", so stripping the brackets leaves "12, 34", with a comma
        // and a space between ids; no selection gives "[]" and then "".
        selectedIds = ids.toString().replace("[", "").replace("]", "");
        Log.i("TAG", "ids:" + selectedIds);
        // An empty string means nothing was selected, so the confirm dialog is skipped and the
        // "请选择人员！" notice is shown instead.
        if (selectedIds.equals("")) {
            dialogOne();
        } else {
            dialog();
        }
    }

    //确认添加工资表
    public void dialog() {
        // Confirm dialog; only "sure" calls submit, after closing itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定将选中人员添加工资表？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                submit();
            }
        });
    }

    /**
     * Sends all selected ids in the single userid field to the same endpoint the single-employee
     * screen uses, for the same month.
     */
    public void submit() {
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("userid", selectedIds)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    // A failed request reuses dialogError with a fixed timeout text, and the list
                    // stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message = "网络超时，请稍候重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    // message is read before the businessCode check, so the error dialog always
                    // has the server's text; businessCode "1" closes the screen, and a code other
                    // than 200 shows nothing.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }

                        }
                        return null;
                    }
                });
    }

    //员工列表
    private void QueryEmployee() {
        // The loading indicator and the frame are hidden again on every outcome: on error, on
        // empty or non-empty data, and on a code other than 200.
        avi.show();
        OkHttpUtils
                .post()
                .url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("companyid", cid)
                .addParams("gongzidate", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Null-checks avi before hiding it, as the other outcomes below also do.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        message = "网络超时，请稍候重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(final Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Expected body is content.data.list, an array of employee objects; a
                        // missing key throws out of this method.
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONObject data = object.getJSONObject("data");
                            JSONArray array = data.getJSONArray("list");
                            // A non-empty array replaces list and the adapter and hides the
                            // no-data layout. An empty one shows the no-data layout and clears
                            // list and the adapter.
                            if (array.length() != 0) {
                                final ArrayList<ShebaoInfo> newList = new ArrayList<ShebaoInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String uid = obj.getString("user_id");
                                    String name = obj.getString("name");
                                    String jobtype = obj.getString("jobtype");
                                    String user_head = obj.getString("user_head");
                                    String mobile = obj.getString("mobile");
                                    String Isleave = obj.getString("Isleave");
                                    // type carries Isleave for the row label ("2" also blocks the
                                    // row) and is the selection flag, "1" = selected; so a departed
                                    // employee (Isleave "1") starts unselected as "0".
                                    ShebaoInfo shebaoInfo = new ShebaoInfo(uid, name, jobtype, user_head, mobile, Isleave.equals("1") ? "0" : Isleave, "2");
                                    newList.add(shebaoInfo);
                                }
                                // The list is parsed into newList first and swapped into the field
                                // only inside the posted Runnable, where the adapter is rebuilt on
                                // it.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A fresh adapter on the new list drops all earlier
                                        // selections; each row's type comes back from the server's
                                        // Isleave.
                                        list = newList;
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listView.setAdapter(adapter);
                                        initView();
                                        layoutNomsg.setVisibility(View.GONE);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        list = new ArrayList<ShebaoInfo>();
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listView.setAdapter(adapter);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                        } else {
                            // A code other than 200 only hides the loader; list and adapter keep
                            // their previous contents.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    /**
     * Called after each successful non-empty load; the listener reads the list field when tapped,
     * so it always looks up the current rows.
     */
    private void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "2" rows cannot be opened and show the roster notice instead; any other
                // type, including a selected "1" row, opens the single-employee screen.
                if (list.get(position).getType().equals("2")) {
                    dialog1();
                } else {
                    // On return, onResume reloads the list, which resets every selection.
                    Intent intent = new Intent(AddSalaPersonActivity.this, AddSalaContractActivity.class);
                    intent.putExtra("uid", list.get(position).getUid());
                    intent.putExtra("date", date);
                    startActivity(intent);
                }
            }
        });
    }

    //弹出Dialog
    public void dialog1() {
        // Fixed-text notice for blocked rows telling the user to confirm the employee's onboarding
        // in the roster first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请先前往花名册确认该员工入职！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the single-employee screen has added
        // someone.
        QueryEmployee();
    }
}
