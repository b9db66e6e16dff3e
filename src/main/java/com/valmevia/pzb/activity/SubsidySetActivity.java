/*
 * Manages a list of subsidy names: it loads them from the server, adds one from the text field,
 * and renames or deletes one picked from the list. Every request posts the stored cid with the
 * stored token as the Authorization header, to URLs built in init. onResume calls Query, so the
 * list loads when the screen appears and again after add, update1 or del succeed, since they call
 * onResume. A tapped row's id waits in subid for del and update1, a new name waits in
 * subsidy_name, and every reply writes its text to message for dialogError.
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

public class SubsidySetActivity extends BaseActivity {
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mQuery;
    /**
     * cid and token are read once in init from SharedPreferences, default to empty strings when
     * absent, and go with every request.
     */
    private String cid;
    private String token;
    private MyHandler myHandler;
    private String mSumbit;
    private String mDel;
    private Dialog mCameraDialog;
    private String mUpdate;
    /**
     * Set from content.message on each reply that reaches code 200, or to a fixed retry text on
     * network failure, and read by dialogError.
     */
    private String message;
    /**
     * Rows behind the current adapter; replaced only on a non-empty load and indexed by the click
     * position to find subid.
     */
    private ArrayList<DepartmentInfo> list;
    private DepartmentAdapter adapter;
    /**
     * Id of the last tapped row, set by the item click listener and read by del and update1, so
     * those only make sense after a tap.
     */
    private String subid;
    /**
     * New name typed in the rename dialog, handed to update1 through this field rather than as an
     * argument.
     */
    private String subsidy_name;
    private Intent intent;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.butie)
    EditText butie;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidyset);
        ButterKnife.bind(this);
        init();
    }
    /**
     * Runs from onCreate, which comes before the first onResume, so the URLs and credentials exist
     * before Query first uses them; each URL is mHeaderUrl followed by a path from string
     * resources.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler= new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.select_subsidy);
        mSumbit = mContext.mHeaderUrl + getString(R.string.add_subsidy);
        mDel = mContext.mHeaderUrl + getString(R.string.del_subsidy);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_subsidy);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Shows the spinner and posts cid to the query URL. Expected reply: {code:200,
     * content:{businessCode:"1", message, data:[{id, subsidy_name}, ...]}}. With two entries in
     * data, two DepartmentInfo rows are built, each with "5" as its third value, and the list view
     * is rebuilt from them.
     */
    public void Query(){
        avi.show();
        OkHttpUtils
                .post()
                .url(mQuery)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // parseNetworkResponse runs on the library's background thread, which is
                        // why every view change below is posted through myHandler.
                        String result= response.body().string();
                        JSONObject json=new JSONObject(result);
                        // A code other than 200 posts nothing here; onResponse still hides the
                        // spinner and the current list stays as it is.
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if(businessCode.equals("1")){
                                JSONArray array=object.getJSONArray("data");
                                // An empty data array hides the list view instead of installing an
                                // empty adapter, so list and adapter keep their previous values.
                                if(array.length()!=0) {
                                    final ArrayList<DepartmentInfo> newList=new ArrayList<>();
                                    for(int i=0;i<array.length();i++){
                                        JSONObject obj=array.getJSONObject(i);
                                        String kid=obj.getString("id");
                                        String subsidy_name=obj.getString("subsidy_name");
                                        DepartmentInfo departmentInfo=new DepartmentInfo(kid,subsidy_name,"5");
                                        newList.add(departmentInfo);
                                    }
                                    // list, adapter and the click listener are replaced together
                                    // inside the posted runnable, so a click never sees a list
                                    // that differs from the adapter.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.setVisibility(View.VISIBLE);
                                            list=newList;
                                            adapter=new DepartmentAdapter(mContext,list);
                                            listview.setAdapter(adapter);
                                            // Registers the click listener again on every
                                            // non-empty load; it reads list when clicked, so it
                                            // always indexes the newest rows.
                                            initView();
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }else {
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
                            }else {
                                // A businessCode other than "1" shows the server's message instead
                                // of touching the list.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        // onResponse ignores the returned value; it only hides the loading indicator.
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are logged and the loading indicator is hidden.
                        Log.i("TAG",e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        // Runs after parseNetworkResponse returns, so the spinner is hidden even
                        // when the code was not 200 and no runnable was posted.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * A tap stores the row's id and opens the action sheet; position indexes list, which matches
     * the adapter because both come from the same newList.
     */
    public void initView(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subid=list.get(position).getId();
                dialogType1();
            }
        });
    }

    /**
     * Bottom sheet with three actions: text1 deletes the tapped subsidy, text2 opens the rename
     * dialog, btn_cancel only closes. Each handler dismisses first, so the sheet is gone before
     * the request or the next dialog starts. A new Dialog is built on every tap and kept in
     * mCameraDialog for those handlers.
     */
    private void dialogType1() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_setsubsidy, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                del();
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
                dialogUpdate();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with 0 specs means MeasureSpec UNSPECIFIED, so root reports its natural
        // height, which becomes the window height below.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Centered dialog asking for a new name. Confirming with an empty field does nothing and
     * leaves the dialog open; any other text, spaces only included, is stored in subsidy_name and
     * sent by update1 for the row in subid.
     */
    public void dialogUpdate(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(this).inflate(R.layout.alert_update_department,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title=(TextView)v.findViewById(R.id.title);
        final EditText editText=(EditText)v.findViewById(R.id.text);
        title.setText("请填写补贴名称");
        editText.setHint("请输入新的补贴名称");
        alert.show();
        Button cancel=(Button)v.findViewById(R.id.cancel);
        Button sure=(Button)v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subsidy_name=editText.getText().toString();
                if(!subsidy_name.equals("")) {
                    alert.dismiss();
                    update1();
                }
            }
        });
    }

    /**
     * Posts cid, the tapped row's id and the new name. On code 200 with businessCode "1", onResume
     * runs Query so the new name appears; another businessCode shows the server message; any other
     * code is ignored without a message.
     */
    public void update1(){
        OkHttpUtils
                .post()
                .url(mUpdate)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("id",subid)
                .addParams("subsidy_name",subsidy_name)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result= response.body().string();
                        JSONObject json=new JSONObject(result);
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if(businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onResume();
                                    }
                                });
                            }else {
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
                        // On a network failure the reply never arrives, so a fixed retry text
                        // replaces message before it is shown.
                        message="操作失败，请重试";
                        dialogError();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Same flow as update1 without a name: posts cid and subid, reloads through onResume on
     * success and shows message otherwise.
     */
    public void del(){
        OkHttpUtils
                .post()
                .url(mDel)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("id",subid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result= response.body().string();
                        JSONObject json=new JSONObject(result);
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            message=object.getString("message");
                            if(businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onResume();
                                    }
                                });
                            }else {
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
                        message="操作失败，请重试";
                        dialogError();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Shows the message from the last reply or failure. All four requests share that field, so the most
     * recent reply wins.
     */
    public void dialogError(){
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        final android.support.v7.app.AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button)v.findViewById(R.id.button);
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
     * fan closes the screen; add submits the name typed in butie.
     */
    @OnClick({R.id.fan, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                this.finish();
                break;
            case R.id.add:
                add();
                break;
        }
    }

    /**
     * An empty field shows the prompt and sends nothing. Otherwise the text is sent untrimmed as
     * subsidy_name, so a field holding only spaces is accepted; success reloads the list through
     * onResume.
     */
    public void add(){
        if(butie.getText().toString().equals("")){
            dialog();
        }else {
            OkHttpUtils
                    .post()
                    .url(mSumbit)
                    .addHeader("Authorization",token)
                    .addParams("cid",cid)
                    .addParams("subsidy_name",butie.getText().toString())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result= response.body().string();
                            JSONObject json=new JSONObject(result);
                            if(json.getInt("code")==200){
                                JSONObject object=json.getJSONObject("content");
                                String businessCode=object.getString("businessCode");
                                message=object.getString("message");
                                if(businessCode.equals("1")){
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onResume();
                                        }
                                    });
                                }else {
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
                            message="操作失败，请重试";
                            dialogError();
                        }
                        @Override
                        public void onResponse(Object response, int id) {
                        }
                    });
        }
    }

    /**
     * Prompt used only by add when butie is empty; its text is fixed and does not read message.
     */
    public void dialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v=LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        final AlertDialog alert=builder.setView(v).create();
        Window window=alert.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("请填写补贴名称");
        Button cancel=(Button)v.findViewById(R.id.button);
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
     * Runs on first show and on return to the screen, and is called directly after a successful
     * add, rename or delete, so each of them reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Query();
    }
}
