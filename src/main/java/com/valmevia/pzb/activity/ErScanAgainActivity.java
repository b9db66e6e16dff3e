/*
 * Scans an invoice QR code with an embedded ZXing capture fragment, checks the decoded text on the
 * device, and posts it to the upload endpoint. onCreate binds the views, loads the user and
 * company ids from shared preferences and asks for the camera, and onResume mounts a fresh
 * CaptureFragment whose callback receives each result. A result that passes the prefix and date
 * checks is sent by upLoad, whose reply either opens InvoiceInfoActivity with the returned bill id
 * or shows a dialog. Each dialog's button calls onResume again to remount the scanner, and the
 * message field carries text from the network callback to dialogOne11.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ErScanAgainActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.dbx)
    TextView dbx;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.d_view)
    View dView;
    @BindView(R.id.ybx)
    TextView ybx;
    @BindView(R.id.y_view)
    View yView;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    /**
     * Set in init from the Application; it supplies mHeaderUrl, the base of the upload URL.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Full upload URL, made of the application base URL plus the upload string resource.
     */
    private String mUpload;
    /**
     * Read from shared preferences with an empty-string default, so a missing value is still sent
     * as a parameter.
     */
    private String userid;
    private String cid;
    /**
     * Last decoded QR text, set before upLoad runs and sent as ScanStr.
     */
    private String scan;
    /**
     * Text for dialogOne11, written by the upload callbacks just before that dialog is shown.
     */
    private String message;
    private CaptureFragment captureFragment;
    /**
     * Bill id from a successful upload, passed to InvoiceInfoActivity as the billid extra.
     */
    private String bill_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // init must run before any scan, because upLoad reads the URL and ids that it sets.
        init();

        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new fragment is created on every call and replaces any previous one in the container,
        // which is how the dialog buttons restart scanning after a result.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_zxing);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            scan = result;
            // The result must pass two checks: its first three characters must be "01," and the
            // comma split must give at least six parts. For example, "01,a,b,c,d,e" gives six
            // parts with all[5] = "e", while "01,a" has the prefix but only two parts and shows
            // dialogOne(1).
            String[] all = result.split(",");
            // Results shorter than three characters are compared whole, so they can never equal
            // "01,".
            String first = result.length() >= 3 ? result.substring(0,3) : result;
            Log.i("TAG","result:"+result + "first:" + first);
            if (first.equals("01,") && all.length > 5){

                Date d = new Date();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
                String time = sdf.format(d);
                Log.i("TAG","time:"+time+"获取时间："+all[5]);
                // The sixth field is compared with today's date as yyyyMMdd in the device's
                // default time zone. A match shows dialogOne(2) and skips the upload, and any
                // other value is uploaded.
                if (all[5].equals(time)){
                    dialogOne(2);
                }else {
                    upLoad();
                }
            }else {
                dialogOne(1);
            }
        }
        @Override
        public void onAnalyzeFailed() {

        }

    };
    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        mUpload = mContext.mHeaderUrl+ getString(R.string.upload);
        userid = sharedPreferencesHelper.getSharedPreference("userid","").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
    }
    /**
     * Posts the scan with the stored user and company ids and a fixed GetImageType of 2. The JSON
     * reply is handled entirely in parseNetworkResponse, which runs off the UI thread, so each UI
     * step is posted through myHandler. onResponse stays empty because null is returned.
     */
    public void upLoad(){
        OkHttpUtils
                .post()
                .url(mUpload)
                .addParams("UserID",userid)
                .addParams("ScanStr",scan)
                .addParams("CompanyId",cid)
                .addParams("GetImageType","2")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Any exception here, such as a missing JSON key, goes to onError, which
                        // shows a failure dialog.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        Log.i("TAG",result);
                        // Codes other than 200 show a failure dialog and no navigation.
                        if (json.getInt("code")==200){
                            Log.i("TAG","上传成功");
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            Log.i("TAG",message);
                            // This server message leads to dialogOne(3), which shows the same
                            // text.
                            if (message.equals("请勿重复扫描")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne(3);
                                    }
                                });
                            }else if (message.equals("ok")){
                                // On "ok" the bill id is read from content.data.result.info. A
                                // missing level throws and takes the error path.
                                JSONObject obj = object.getJSONObject("data").getJSONObject("result").getJSONObject("info");
                                bill_id = obj.getString("bill_id");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG","更新成功");
                                        Intent intent = new Intent(ErScanAgainActivity.this,InvoiceInfoActivity.class);
                                        intent.putExtra("from","photo");
                                        intent.putExtra("billid",bill_id);
                                        // This activity is not finished, so going back returns to
                                        // the scan screen, whose onResume remounts the scanner.
                                        startActivity(intent);
                                    }
                                });

                            }else {
                                // Any other server message is shown unchanged in dialogOne11.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne11();
                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    message = "上传失败，请重试";
                                    dialogOne11();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message = "上传失败，请重试";
                        dialogOne11();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Shows the current message; its button restarts scanning.
     */
    public void dialogOne11(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(ErScanAgainActivity.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Centers the dialog window on screen.
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView)v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Calling onResume directly mounts a new CaptureFragment, so the next scan can
                // start.
                onResume();
            }
        });
    }
    /**
     * The flag picks the fixed text: 1 for a result that fails the prefix or part-count check, 2
     * for a same-day date, and any other value (3 from the upload reply) for a repeat scan. Like
     * dialogOne11, its button restarts scanning.
     */
    public void dialogOne(int flag){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(ErScanAgainActivity.this).inflate(R.layout.alert_one,null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView)v.findViewById(R.id.text);
        if (flag==1){
            name.setText("请扫描发票！");
        }else if (flag==2){
            name.setText("请次日再查询！");
        }else {
            name.setText("请勿重复扫描");
        }

        Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onResume();
            }
        });
    }
    @OnClick({R.id.fan, R.id.ybx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.ybx:
                // Switches to CameraSmartActivity and finishes this screen, so Back does not
                // return here.
                startActivity(new Intent(this,CameraSmartActivity.class));
                finish();
                break;
        }
    }
    /*
   获取相机权限
    */
    public void checkPermission() {
        // API 23 and above request CAMERA at runtime with request code 1, which is answered in
        // onRequestPermissionsResult. Older versions probe the camera through PermissionManager
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionManager.requertPermission(Manifest.permission.CAMERA, ErScanAgainActivity.this, 1);
        }else {
            boolean camera_permission = PermissionManager.cameraIsCanUse();
            if (!camera_permission){
                // If the camera can't be used, confirm opens the permission settings through
                // PermissionManager and cancel closes this screen.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("尚未开启相机权限,确定开启吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionManager.gotoMiuiPermission(ErScanAgainActivity.this); // 跳转到授权页面去
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, matching the code used in checkPermission.
        if (requestCode == 1){
            // Only CAMERA is requested, so the first result is the one to check. Denial closes
            // the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                finish();
            }
        }
    }
}
