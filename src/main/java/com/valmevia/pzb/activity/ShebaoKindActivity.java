/*
 * Shows a menu for one employee whose userid, image, name, position, mobile and hospital arrive as
 * intent extras. Each row either opens another screen with those values or runs one of two server
 * actions. Rows that navigate re-send the details under the keys those screens read, notably the
 * id as "uid". Removal runs dialog, then confirm, then submit: submit posts userid to the
 * delete_shebao endpoint and reports through dialogOne2 or dialogOne4 via the shared message
 * field. The state change runs dialogJiao then submit1, which posts type "1" or "2" to the
 * update_state endpoint and only reports success with a toast.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ShebaoKindActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_sbbj)
    LinearLayout layoutSbbj;
    @BindView(R.id.layout_sbx)
    LinearLayout layoutSbx;
    @BindView(R.id.layout_sbbx)
    LinearLayout layoutSbbx;
    @BindView(R.id.layout_ddyy)
    LinearLayout layoutDdyy;
    @BindView(R.id.layout_yc)
    LinearLayout layoutYc;
    @BindView(R.id.layout_tbx)
    LinearLayout layoutTbx;
    @BindView(R.id.layout_xg)
    LinearLayout layoutXg;
    /**
     * Read from the extra "userid", forwarded to other screens as "uid", and posted as "userid".
     */
    private String userid;
    private String image;
    private String mSubmit;
    private MyApplication mContext;
    private String cid;
    private String message;
    private MyHandler myHandler;
    /**
     * Only forwarded, and only to HospitalActivity.
     */
    private String hospital;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String textjob;
    private String textname;
    private String mobile;
    /**
     * Reused by every navigation case; each case creates a fresh Intent before filling it, so no
     * extras carry over between clicks.
     */
    private Intent intent;
    /**
     * Endpoint for the state change in submit1; mSubmit is the endpoint for removal.
     */
    private String mSubmit1;
    private String token;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaokind);
        ButterKnife.bind(this);
        init();

    }

    /**
     * Both endpoints are the app-wide mHeaderUrl prefix joined with a string resource. cid and
     * token come from preferences, with empty strings when absent.
     */
    public void init(){
        userid=getIntent().getStringExtra("userid");
        image=getIntent().getStringExtra("image");
        textname=getIntent().getStringExtra("name");
        textjob=getIntent().getStringExtra("position");
        mobile=getIntent().getStringExtra("mobile");
        hospital=getIntent().getStringExtra("hospital");
        mContext=(MyApplication)getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        mSubmit=mContext.mHeaderUrl+getString(R.string.delete_shebao);
        cid=sharedPreferencesHelper.getSharedPreference("cid","").toString();
        mSubmit1=mContext.mHeaderUrl+getString(R.string.update_state);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }
    /**
     * Eight clickable views. Back finishes; five rows start other activities; layout_yc and
     * layout_xg open dialogs instead of navigating.
     */
    @OnClick({R.id.fan, R.id.layout_sbbj, R.id.layout_sbx, R.id.layout_sbbx, R.id.layout_ddyy, R.id.layout_yc,R.id.layout_tbx,R.id.layout_xg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_sbbj:
                // The keys here match what ShebaoBujiaoActivity reads in its init.
                intent=new Intent(this,ShebaoBujiaoActivity.class);
                intent.putExtra("uid",userid);
                intent.putExtra("image",image);
                intent.putExtra("name",textname);
                intent.putExtra("position",textjob);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                break;
            case R.id.layout_sbx:
                intent=new Intent(this,ShebaoAddActivity.class);
                intent.putExtra("uid",userid);
                intent.putExtra("image",image);
                intent.putExtra("name",textname);
                intent.putExtra("position",textjob);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                break;
            case R.id.layout_sbbx:
                intent=new Intent(this,ReimbursementActivity.class);
                intent.putExtra("uid",userid);
                intent.putExtra("image",image);
                intent.putExtra("name",textname);
                intent.putExtra("position",textjob);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                break;
            case R.id.layout_ddyy:
                intent=new Intent(this,HospitalActivity.class);
                intent.putExtra("uid",userid);
                intent.putExtra("image",image);
                intent.putExtra("name",textname);
                intent.putExtra("position",textjob);
                intent.putExtra("mobile",mobile);
                // HospitalActivity is the only destination that also gets the hospital extra.
                intent.putExtra("hospital",hospital);
                startActivity(intent);
                break;
            case R.id.layout_yc:
                dialog();
                break;
            case R.id.layout_tbx:
                intent=new Intent(this,ShebaoStopActivity.class);
                intent.putExtra("uid",userid);
                intent.putExtra("image",image);
                intent.putExtra("name",textname);
                intent.putExtra("position",textjob);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                break;
            case R.id.layout_xg:
                dialogJiao();
                break;
        }
    }
    /**
     * Confirmation dialog with a notice title, asking whether to remove this employee. Cancel only
     * dismisses; confirm dismisses and then calls submit, so the removal request only goes out
     * after an explicit confirm.
     */
    public void dialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title=(TextView)v.findViewById(R.id.title);
        TextView name=(TextView)v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认移除此员工？");
        alert.show();
        Button cancel=(Button)v.findViewById(R.id.cancel);
        Button sure=(Button)v.findViewById(R.id.sure);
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
     * Posts just userid, with the stored token as the Authorization header.
     */
    public void submit(){
        OkHttpUtils.post().url(mSubmit)
                .addHeader("Authorization",token)
                .addParams("userid",userid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json=new JSONObject(result);
                int code=json.getInt("code");
                // A code other than 200 produces no dialog or toast.
                if (code==200){
                    JSONObject object=json.getJSONObject("content");
                    final String businessCode=object.getString("businessCode");
                    // Stored before posting, so dialogOne4 shows the server's own text for a
                    // non-"1" businessCode.
                    message=object.getString("message");
                    if (businessCode.equals("1")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne2();
                            }
                        });
                    }else{
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne4();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error shows a short removal-failed toast through the application
                // context instead of a dialog, and message is left unchanged.
                Toast.makeText(mContext,"移除失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Success notice. Confirming also finishes this activity, returning to the previous screen.
     */
    public void dialogOne2(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("提交成功！");
        Button cancel=(Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }
    /**
     * Shows the message saved from the last server reply; dismissing keeps the menu open.
     */
    public void dialogOne4(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        //获取dialog布局
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one,null);
        //dialog的对话窗属性
        final AlertDialog alert = builder.setView(v).create();
        //获取对话窗的属性对象
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel=(Button)v.findViewById(R.id.button);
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
     * Declared here and used only by dialogJiao; it is replaced each time that picker opens.
     */
    private Dialog mCameraDialog;
    /**
     * Written by a dialogJiao option immediately before submit1 reads it.
     */
    private String type;
    /**
     * Bottom sheet from dialog_two_jiao with two options that set type to "1" or "2". Picking one
     * sends submit1 at once, with no confirmation step.
     */
    private void dialogJiao() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_two_jiao, null);
        (root.findViewById(R.id.text1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                type="1";
                submit1();
            }
        });

        (root.findViewById(R.id.text2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                type="2";
                submit1();
            }
        });

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 is UNSPECIFIED, so the window height is the layout's natural content
        // height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }
    /**
     * Posts userid and type. A "修改成功" (changed successfully) toast appears only when code is 200
     * and businessCode is "1". Other codes, other businessCode values and network errors show
     * nothing to the user.
     */
    public void submit1(){
        OkHttpUtils.post().url(mSubmit1)
                .addHeader("Authorization",token)
                .addParams("userid",userid)
                .addParams("type",type)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json=new JSONObject(result);
                int code=json.getInt("code");
                if (code==200){
                    JSONObject object=json.getJSONObject("content");
                    final String businessCode=object.getString("businessCode");
                    if (businessCode.equals("1")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
