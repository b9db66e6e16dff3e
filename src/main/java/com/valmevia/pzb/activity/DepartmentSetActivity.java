/*
 * Manages a company's departments on one screen. It loads the department list from the server and
 * adds a department from the typed name and a chosen function type. A bottom action sheet lets the
 * user rename or delete an existing department, or open its function screen. init sets the
 * endpoint URLs, cid and token once in onCreate. Every onResume calls Query, and each successful
 * add, rename or delete calls onResume again so the list is reloaded. Request callbacks write the
 * server's message into a shared field that dialogError shows, and the department tapped in the
 * list is kept in depid for the follow-up actions.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.DepartmentAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.DepartmentInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentSetActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.zhineng)
    TextView zhineng;
    @BindView(R.id.bumen)
    EditText bumen;
    @BindView(R.id.layout_zhineng)
    LinearLayout layoutZhineng;

    /**
     * Name typed in the rename dialog; dialogUpdate sets it just before update1 sends it.
     */
    private String department;
    private String mQuery;
    private String mSumbit;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Backing data of the adapter; each non-empty Query replaces it as a whole.
     */
    private ArrayList<DepartmentInfo> list;
    private String cid;
    private String token;
    private DepartmentAdapter adapter;
    private String mDel;
    private String mUpdate;
    /**
     * Id of the row last tapped. del, update1 and the function-edit screen all act on it, so an
     * item click must set it first.
     */
    private String depid;
    private Dialog mCameraDialog;
    /**
     * Function code returned from DepartmentFunctionActivity. It stays empty until one is picked,
     * and add refuses to submit while it is empty.
     */
    private String duties_type = "";
    private Intent intent;
    /**
     * Text for dialogError. Each response or failure overwrites it before the dialog is shown.
     */
    private String message;

    private MyHandler myHandler;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentset);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run before any request. It builds the four endpoint URLs by appending string resources
     * to the application's mHeaderUrl. It reads cid and token from shared preferences, and both
     * fall back to an empty string when absent.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(DepartmentSetActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.select_department);
        mSumbit = mContext.mHeaderUrl + getString(R.string.add_department);
        mDel = mContext.mHeaderUrl + getString(R.string.del_department);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_department);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Shows the spinner and posts cid, with the token as Authorization header, then rebuilds the
     * list from the reply. Success needs both a body code of 200 and businessCode "1". When code
     * is anything else, parseNetworkResponse returns without posting any UI change.
     */
    public void Query() {
        avi.show();
        OkHttpUtils.post().url(mQuery)
                .addHeader("Authorization", token)
                .addParams("cid", cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // The parse step runs off the UI thread in OkHttpUtils, which is why every view
                // change below goes through myHandler.post.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    //从json中拿到成功标记的字段值.
                    String businessCode = object.getString("businessCode");
                    // message is stored before businessCode is checked, so the error branch can
                    // show the server's own text.
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        JSONArray array = object.getJSONArray("data");
                        if (array.length() != 0) {
                            // A fresh list is built here and swapped into the field only inside
                            // the posted runnable, so item clicks read either the old list or the
                            // complete new one.
                            final ArrayList<DepartmentInfo> newList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String id1 = object1.getString("id");
                                String department = object1.getString("department");
                                String duties_type = object1.getString("duties_type");
                                DepartmentInfo departmentInfo = new DepartmentInfo(id1, department, duties_type);
                                newList.add(departmentInfo);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listview.setVisibility(View.VISIBLE);
                                    list = newList;
                                    adapter = new DepartmentAdapter(mContext, list);
                                    listview.setAdapter(adapter);
                                    // Click handling is attached only once an adapter with data
                                    // exists; row positions map straight to indexes of list.
                                    initView();
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // With an empty data array the list view is hidden, while list and
                            // adapter keep whatever the previous load set.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listview.setVisibility(View.GONE);
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    } else {
                        // Any businessCode other than "1" hides the spinner and shows the server
                        // message.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                                dialogError();
                            }
                        });
                    }

                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are logged, the spinner and frame are hidden and a notice is shown.
                Log.i("TAG", e.toString());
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
        });
    }

    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list that backs the adapter. For example, tapping
                // the third row reads list.get(2) and stores its id.
                depid = list.get(i).getId();
                dialogType1();
            }
        });
    }

    /**
     * Shows a bottom action sheet for the tapped department. text1 deletes at once, text2 opens
     * the rename dialog, text3 opens DepartmentFunctionActivity with from=update and the id, and
     * btn_cancel just closes. Each action dismisses the sheet before acting.
     */
    private void dialogType1() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_setdepartment, null);
        //删除
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                del();
            }
        });
        //修改
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                dialogUpdate();

            }
        });
        //修改
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Started without asking for a result; on return, onResume reloads the list
                // through Query.
                intent = new Intent(DepartmentSetActivity.this, DepartmentFunctionActivity.class);
                intent.putExtra("from", "update");
                intent.putExtra("id", depid);
                startActivity(intent);

            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The window spans the full screen width and sits at the bottom through the gravity set
        // above; lp.y offsets it by -20 pixels relative to that edge.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height, which
        // then becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Shows a centred one-button alert with the current value of message, so callers must set
     * message first. The button is relabelled and only dismisses the alert.
     */
    public void dialogError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DepartmentSetActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(DepartmentSetActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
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
            public void onClick(View view) {
                alert.dismiss();
            }
        });

    }

    /**
     * fan closes the screen. layout_zhineng opens DepartmentFunctionActivity with from=set and
     * request code 7 to pick a function. add submits a new department.
     */
    @OnClick({R.id.fan, R.id.layout_zhineng, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_zhineng:
                intent = new Intent(this, DepartmentFunctionActivity.class);
                intent.putExtra("from", "set");
                startActivityForResult(intent, 7);
                break;
            case R.id.add:
                add();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on the result code 7, not the request code, and reads the function code from the
        // zhi extra.
        if (resultCode == 7) {
            duties_type = data.getStringExtra("zhi");
            // Codes "2", "3" and "4" each map to a fixed label. Any other value is still stored in
            // duties_type but leaves the label text unchanged.
            if (duties_type.equals("2")) {
                zhineng.setText("管理服务类");
            }
            if (duties_type.equals("3")) {
                zhineng.setText("销售运营类");
            }
            if (duties_type.equals("4")) {
                zhineng.setText("技术研发类");
            }
        }

    }
    /**
     * Asks for a new name. Pressing sure with an empty field leaves the dialog open and sends
     * nothing. A non-empty name is stored in department, the dialog closes and update1 runs.
     */
    public void dialogUpdate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DepartmentSetActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(DepartmentSetActivity.this).inflate(R.layout.alert_update_department, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        final EditText editText = (EditText) v.findViewById(R.id.text);
        title.setText("请填写部门名称");

        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                department = editText.getText().toString();
                if (!department.equals("")) {
                    alert.dismiss();
                    update1();
                }
            }
        });

    }

    /**
     * Sends cid, depid and the new name. On businessCode "1" it calls onResume so Query reloads
     * the list; otherwise it shows the server message. It depends on depid from the last item
     * click and department from dialogUpdate.
     */
    public void update1() {
        OkHttpUtils.post().url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("id", depid)
                .addParams("department", department)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    //从json中拿到成功标记的字段值.
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onResume();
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

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request replaces message with a fixed timeout notice and reports it
                // through dialogError.
                Log.i("TAG", e.toString());
                message = "网络超时，请稍候重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Sends cid and depid to the delete endpoint. Result handling matches update1: on businessCode
     * "1" it reloads through onResume, and otherwise it shows the server message.
     */
    public void del() {
        OkHttpUtils.post().url(mDel)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("id", depid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    //从json中拿到成功标记的字段值.
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onResume();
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

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                message = "网络超时，请稍候重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Validates in a fixed order. A missing function type is reported first through dialog(2),
     * then an empty name through dialog(1). For example, with no type picked and a name typed, the
     * user sees the function prompt. The request is sent only when both are set, carrying the
     * typed name and duties_type.
     */
    public void add() {
        if (duties_type.equals("")) {
            dialog(2);
        } else {
            if (bumen.getText().toString().equals("")) {
                dialog(1);
            } else {

                OkHttpUtils.post().url(mSumbit)
                        .addHeader("Authorization", token)
                        .addParams("cid", cid)
                        .addParams("department", bumen.getText().toString())
                        .addParams("duties_type", duties_type)
                        .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The raw reply is logged before parsing.
                        Log.i("TAG", result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            //从json中拿到成功标记的字段值.
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success reloads the list via onResume; the typed name
                                        // and chosen type remain in the form.
                                        onResume();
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        message = "网络超时，请稍候重试";
                        dialogError();

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });


            }
        }

    }

    /**
     * Same one-button alert as dialogError but with a fixed prompt: i == 1 asks for the department
     * name, and any other value asks for the function type.
     */
    public void dialog(int i) {

        AlertDialog.Builder builder = new AlertDialog.Builder(DepartmentSetActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(DepartmentSetActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        if (i == 1) {
            name.setText("请填写所属部门");
        } else {
            name.setText("请选择部门职能");
        }
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

    }

    /**
     * Runs Query on every resume. This covers the first load after onCreate, returns from other
     * screens and the explicit onResume calls after successful changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Query();
    }


}
