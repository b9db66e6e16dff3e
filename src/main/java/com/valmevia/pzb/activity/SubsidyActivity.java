/*
 * Edits one employee's subsidies. Each resume fetches the company's subsidy items with that
 * employee's amounts, show turns them into rows of a tick box, a name and an amount field, and
 * save sends the ticked rows back as JSON. Three lists are kept in step by index: list holds the
 * items, and checks and moneys hold the views made from them, so save can read row i of each
 * together. The employee id comes from the intent extra uid, while cid and token come from shared
 * preferences.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SubsidyBean;
import com.valmevia.pzb.bean.SubsidyModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 员工补贴: the company's subsidy items (SubsidyBean), each ticked with the employee's amount.
 * 保存 posts the ticked ones as a SubsidyModel. 设置 opens SubsidySetActivity to manage the items;
 * the list reloads on return.
 */
public class SubsidyActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    @BindView(R.id.layout_nomsg)
    LinearLayout layoutNomsg;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mSumbit is the update endpoint used by save; message holds the server's last text for the
     * dialogs.
     */
    private String mQuery, mSumbit, cid, token, userid, message;
    /**
     * list, checks and moneys must stay the same length and order: show rebuilds the last two from
     * list, and save walks list by index into both.
     */
    private ArrayList<SubsidyBean> list = new ArrayList<>();
    private ArrayList<CheckBox> checks = new ArrayList<>();
    private ArrayList<EditText> moneys = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Unlike cid and token, userid comes from the launching intent rather than from
        // preferences.
        userid = getIntent().getStringExtra("uid");
        mQuery = mContext.mHeaderUrl + getString(R.string.get_emp_subsidy);
        mSumbit = mContext.mHeaderUrl + getString(R.string.update_emp_subsidy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    /**
     * Loads every subsidy item of the company with this employee's amount ("" or "0" when none).
     */
    public void query() {
        // The indicator is shown before the request and hidden on every outcome: after the parse
        // branches and in onError.
        avi.show();
        OkHttpUtils.post()
                .url(mQuery)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("user_id", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            // Only businessCode 1 replaces the list; any other code leaves the
                            // current rows in place and shows the server message.
                            if (object.getString("businessCode").equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                final ArrayList<SubsidyBean> beans = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String money = obj.getString("subsidy_money");
                                    // An amount counts as set only when it is not empty, not the
                                    // text null and not numerically zero. 150 gives a ticked row
                                    // showing 150, while 0.00 or null give an unticked row with an
                                    // empty field.
                                    boolean flag = !money.equals("") && !money.equals("null") && Double.parseDouble(money) != 0;
                                    beans.add(new SubsidyBean(obj.getString("id"), obj.getString("subsidy_name"), flag ? money : "", flag));
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // list is swapped on the posted runnable just before show
                                        // reads it, so the views and the list change together.
                                        list = beans;
                                        show();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog(message);
                                    }
                                });
                            }
                        }
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * One row per item: tick, name, amount.
     */
    private void show() {
        // Old rows and their view references are cleared first; otherwise a second load would
        // append rows and leave checks and moneys longer than list.
        layoutList.removeAllViews();
        checks.clear();
        moneys.clear();
        for (int i = 0; i < list.size(); i++) {
            // Inflating with the parent but attachToRoot false keeps the row's layout parameters,
            // and addView below attaches it.
            View v = LayoutInflater.from(this).inflate(R.layout.item_subsidy, layoutList, false);
            CheckBox check = (CheckBox) v.findViewById(R.id.check);
            TextView name = (TextView) v.findViewById(R.id.name);
            EditText money = (EditText) v.findViewById(R.id.money);
            // The tick and the amount start from the parsed bean, so an item with no saved amount
            // starts unticked and blank.
            check.setChecked(list.get(i).isFlag());
            name.setText(list.get(i).getSubsidy_name());
            money.setText(list.get(i).getSubsidy_money());
            checks.add(check);
            moneys.add(money);
            layoutList.addView(v);
        }
        // The empty-state view shows only when the server returned no items.
        layoutNomsg.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.fan, R.id.set, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.set:
                startActivity(new Intent(this, SubsidySetActivity.class));
                break;
            case R.id.btn:
                save();
                break;
        }
    }

    /**
     * Every ticked item needs an amount; unticked items are left out, which clears them.
     */
    private void save() {
        // Only ticked rows go into the request; the amount is trimmed, so spaces alone count as
        // empty.
        ArrayList<SubsidyModel.subsidy> subsidies = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (checks.get(i).isChecked()) {
                String money = moneys.get(i).getText().toString().trim();
                // The first ticked row with no amount stops the save with a prompt naming that
                // item, and nothing is sent. With item A ticked and blank, the dialog reads
                // 请输入A金额.
                if (money.equals("")) {
                    dialog("请输入" + list.get(i).getSubsidy_name() + "金额");
                    return;
                }
                subsidies.add(new SubsidyModel.subsidy(list.get(i).getId(), money));
            }
        }
        // The body is a SubsidyModel of cid, the employee id and the ticked list, serialised by
        // Gson and posted as application/json with the token header.
        String jsonString = new Gson().toJson(new SubsidyModel(cid, userid, subsidies));
        OkHttpUtils.postString().url(mSumbit).content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("Authorization", token).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
                    // Success shows a toast and closes the screen; any other businessCode keeps
                    // the form open and shows the server's message.
                    if (object.getString("businessCode").equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog(message);
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast, and the rows keep what was typed, so the
                // user can press save again.
                Log.i("TAG", e.toString());
                Toast.makeText(mContext, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void dialog(String msg) {
        // Builds a centred one-button dialog from alert_one that shows msg; its 确定 button only
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(SubsidyActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(SubsidyActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(msg);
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
}
