/*
 * Lists the company's departments from the server and uses the pick in one of two modes chosen by
 * the "from" extra. In "Add" mode a tapped row returns its name, duty type and id with result code
 * 3. In any other mode, the row's id is posted together with the "uid" extra to reassign that
 * employee, and the screen closes on success. onResume calls Query each time, so the list is
 * refetched on first show and after returning from department settings. Replies are parsed in
 * parseNetworkResponse, which posts its view changes through myHandler; failures surface through
 * dialogError via the shared message field.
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

/**
 * 部门
 */

public class DepartmentActivity extends BaseActivity {

    @BindView(R.id.fan) ImageView fan;
    @BindView(R.id.comp) TextView comp;
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.layout_set) LinearLayout layoutSet;
    @BindView(R.id.layout_nomsg) RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame1)
    FrameLayout frame;

    /**
     * Rows from the last non-empty query. initView's click handler indexes it by position, so it
     * must match the adapter's data.
     */
    private ArrayList<DepartmentInfo> list;
    private DepartmentAdapter adapter;

    private MyApplication mContext=null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;

    /**
     * message is written by the network callbacks and read by dialogError, so it must be set
     * before each dialog is shown. userid holds the employee to move and department_id the target
     * department chosen in the list.
     */
    private String cid,userid,from,message,mQuery,token,department_id,updateEmployee,company_name;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.fan, R.id.layout_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:      //返回
                // Goes through onBackPressed so Add mode still returns a result.
                onBackPressed();
                break;
            case R.id.layout_set:  //部门设置
                // No result is expected; onResume's Query reloads any changes made on that screen.
                startActivity(new Intent(this, DepartmentSetActivity.class));
                break;
        }
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        cid=sharedPreferencesHelper.getSharedPreference("cid","").toString();
        // Both endpoints are the application's header URL plus a path taken from string resources.
        mQuery=mContext.mHeaderUrl+getString(R.string.select_department);
        updateEmployee=mContext.mHeaderUrl+getString(R.string.update_emp_all);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
        company_name=sharedPreferencesHelper.getSharedPreference("company_name","").toString();

        from=getIntent().getStringExtra("from");
        // The caller must pass "from". uid is read only outside Add mode because only update uses
        // it.
        if (!from.equals("Add"))
            userid=getIntent().getStringExtra("uid");
    }

    public void Query() {
        // Loading indicator; each reply branch below hides it together with the frame overlay.
        avi.show();
        OkHttpUtils.post().url(mQuery)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        // Only a code of 200 is acted on. The content then carries businessCode,
                        // where "1" means success, and a message kept for dialogError.
                        if (json.getInt("code")==200) {
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONArray array=object.getJSONArray("data");
                                // A non-empty array replaces list with a new one built from each
                                // item's id, department and duties_type. An empty array leaves
                                // list and adapter as they were and shows the no-data layout
                                // instead.
                                if (array.length()!=0) {
                                    list=new ArrayList<>();
                                    for (int i=0;i<array.length();i++) {
                                        JSONObject obj=array.getJSONObject(i);
                                        String kid=obj.getString("id");
                                        String department=obj.getString("department");
                                        String duties_type=obj.getString("duties_type");
                                        DepartmentInfo departmentInfo=new DepartmentInfo(kid,department,duties_type);
                                        list.add(departmentInfo);
                                    }
                                    // View updates are posted through myHandler rather than done
                                    // inside the parsing callback.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            comp.setText(company_name);
                                            listview.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            // A new adapter each time because list is a new object
                                            // on every non-empty reply.
                                            adapter=new DepartmentAdapter(mContext,list);
                                            listview.setAdapter(adapter);
                                            // Re-attached after every load; the handler reads
                                            // list, which now matches the adapter.
                                            initView();
                                            if (avi!=null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            comp.setText(company_name);
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            if (avi!=null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi!=null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // Shows the server's message from this reply.
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Every failure, whatever the exception, is reported with the same
                        // network-timeout text. Unlike parseNetworkResponse, this callback updates
                        // the views directly.
                        Log.i("TAG",e.toString());
                        if (avi!=null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        message="网络超时，请稍候重试";
                        dialogError();
                    }

                    // Left empty because parseNetworkResponse returns null and has already handled
                    // the reply.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Attaches the row click handler. Example: in Add mode, tapping row 2 returns list.get(2)'s
     * department name as "zhi", its duties_type, and its id as "eid".
     */
    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (from.equals("Add")) {

                    intent=new Intent();
                    intent.putExtra("zhi",list.get(position).getDepartment());
                    intent.putExtra("duties_type",list.get(position).getDuties_type());
                    intent.putExtra("eid",list.get(position).getId());
                    // Result code 3 is shared with the blank result from onBackPressed, so the
                    // caller tells them apart by the extras.
                    setResult(3, intent);
                    finish();
                } else {
                    // Stored in the field because update reads department_id from there.
                    department_id=list.get(position).getId();
                    update();
                }
            }
        });
    }

    /**
     * Builds a centered one-button dialog showing the current message; the button only dismisses
     * it.
     */
    public void dialogError() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button) v.findViewById(R.id.button);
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
     * Posts the chosen department for userid. Success closes the screen, a business failure shows
     * the server message, and a network error shows the timeout text. Unlike Query, it shows no
     * loading indicator.
     */
    public void update() {
        OkHttpUtils.post().url(updateEmployee)
                .addHeader("Authorization",token)
                .addParams("userid",userid)
                .addParams("department_id",department_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        // Same reply shape as Query: code 200, then businessCode "1" for success.
                        if (json.getInt("code")==200) {
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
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

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.i("TAG",e.toString());
                        message="网络超时，请稍候重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, which also covers the first display after onCreate.
        Query();
    }

    //重新调用onBackPressed为了接收回传数据
    @Override
    public void onBackPressed() {
        // Add mode returns empty strings for all three extras with code 3, so the caller receives
        // a blank selection. Other modes finish with no result.
        if (from.equals("Add")) {
            intent=new Intent();
            intent.putExtra("zhi","");
            intent.putExtra("duties_type","");
            intent.putExtra("eid","");
            setResult(3,intent);
            finish();
        } else {
            finish();
        }
    }
}
