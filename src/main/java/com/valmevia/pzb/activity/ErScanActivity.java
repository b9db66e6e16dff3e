/*
 * Scans a QR code with a capture fragment and checks the decoded text. For codes that pass the
 * check, it posts the raw text to a server and opens InvoiceInfoActivity for the bill id the
 * server returns. onCreate binds views, loads the user id, company id and upload URL in init, then
 * handles camera permission. onResume puts a fresh CaptureFragment into the container each time it
 * runs. A code is rejected when it lacks the "01," prefix, has fewer than six comma fields, or has
 * a sixth field equal to today's yyyyMMdd. Every result dialog restarts scanning by calling
 * onResume directly.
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

public class ErScanActivity extends BaseActivity {

    /**
     * Of these bound views, only fan and ybx are handled, as the targets of onClick below.
     */
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.ybx)
    TextView ybx;
    @BindView(R.id.dbx)
    TextView dbx;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.d_view)
    View dView;
    @BindView(R.id.y_view)
    View yView;
    /**
     * Replaced with a new instance on every onResume, including the manual calls from the dialogs.
     */
    private CaptureFragment captureFragment;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The application object, used in init for its mHeaderUrl, which is the prefix of the upload
     * URL.
     */
    private MyApplication mContext = null;
    /**
     * Read once in init from shared preferences and sent as the UserID and CompanyId form
     * parameters.
     */
    private String userid, cid;
    private String mUpload;
    /**
     * Shared between upLoad and dialogOne11. It must be assigned before dialogOne11 runs, because
     * the dialog shows whatever it holds at that moment.
     */
    private String message;
    /**
     * Used to post the dialogs and the navigation that upLoad decides on inside
     * parseNetworkResponse, instead of running that UI work directly in the callback.
     */
    private MyHandler myHandler;
    /**
     * Filled from the server response before the navigation Runnable reads it and passes it on as
     * the "billid" extra.
     */
    private String bill_id;
    /**
     * Raw text of the last successful decode, sent unchanged as ScanStr.
     */
    private String scan;

    /**
     * init runs before checkPermission, so the URL and ids are ready before any scan can finish.
     * The capture fragment itself is attached later, in onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        init();
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new fragment each time is how scanning restarts after a decode. replace removes any
        // previous fragment, so the container holds only one.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_zxing);
        // The callback is attached before the transaction is committed, so the first decode
        // already reaches analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().
                replace(R.id.fl_my_container, captureFragment).
                commit();


    }

    /**
     * Must run before upLoad, which reads mUpload, userid and cid. A preference that is absent
     * yields the default given here.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(ErScanActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(ErScanActivity.this, "");
        mUpload = mContext.mHeaderUrl + getString(R.string.upload_bill);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // For example, "01,a,b,c,d,e" passes the prefix and count checks and goes on to the date
        // check. "01" is shorter than three characters, so first is the whole string and the code
        // is rejected with dialog 1.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            scan = result;
            // Java's split drops trailing empty strings. So "01,a,b,c,d," gives only five parts
            // and is rejected.
            String s[] = result.split(",");
            // The length guard keeps substring from throwing on decoded texts shorter than three
            // characters.
            String first = result.length() >= 3 ? result.substring(0, 3) : result;
            Log.i("TAG", "result:" + result + "first:" + first);
            // s[5] is read only in the else branch, so the check s.length < 6 protects the index.
            if (!first.equals("01,") || s.length < 6) {
                dialogOne(1);
            } else {
                Date d = new Date();
                // Formats today's date in the device's default time zone. A code whose sixth field
                // matches it gets dialog 2 and is never uploaded.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String time = sdf.format(d);
                Log.i("TAG", "time:" + time + "获取时间：" + s[5]);

                if (s[5].equals(time)) {
                    dialogOne(2);
                } else {
                    upLoad();
                }
            }
        }

        // A failed decode shows nothing and triggers no restart.
        @Override
        public void onAnalyzeFailed() {
        }
    };

    /**
     * All handling happens in parseNetworkResponse, which returns null. onResponse therefore
     * receives null and does nothing. "GetImageType" is always sent as "2".
     */
    public void upLoad() {
        OkHttpUtils.post()
                .url(mUpload)
                .addParams("UserID", userid)
                .addParams("ScanStr", scan)
                .addParams("CompanyId", cid)
                .addParams("GetImageType", "2")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so the parsed JSON is the single source
                        // for every branch below.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        Log.i("TAG", result);
                        // Codes other than 200 show a failure dialog and no navigation.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "上传成功");
                            JSONObject object = json.getJSONObject("content");

                            // content.message picks the outcome. The duplicate-scan text leads to
                            // dialog 3, "ok" leads to navigation, and any other text is itself
                            // shown by dialogOne11, because message already holds it.
                            message = object.getString("message");
                            Log.i("TAG", message);
                            if (message.equals("请勿重复扫描")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne(3);
                                    }
                                });

                            } else if (message.equals("ok")) {
                                // Follows content.data.result.info. A missing level throws
                                // JSONException before anything is posted, so no dialog or
                                // navigation follows.
                                JSONObject obj = object.getJSONObject("data").getJSONObject("result").getJSONObject("info");
                                bill_id = obj.getString("bill_id");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG", "更新成功");
                                        Intent intent = new Intent(ErScanActivity.this, InvoiceInfoActivity.class);
                                        intent.putExtra("from", "photo");
                                        intent.putExtra("billid", bill_id);
                                        // This activity is not finished, so going back returns
                                        // here and onResume installs a new scanner.
                                        startActivity(intent);
                                    }
                                });


                            } else {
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
                                    // Assigned inside the Runnable, so the value is in place just
                                    // before dialogOne11 reads it on the same thread.
                                    message = "上传失败，请重试";
                                    dialogOne11();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the branches above, this sets the text and shows the dialog
                        // directly, without going through myHandler.
                        message = "上传失败，请重试";
                        dialogOne11();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows the current message, and its button restarts scanning.
     */
    public void dialogOne11() {

        // Uses the same alert_one layout and style as dialogOne. The only difference is that its
        // text comes from message.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ErScanActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ErScanActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Calling onResume directly reruns super.onResume and replaces the capture
                // fragment. This restarts scanning without any lifecycle change.
                ErScanActivity.this.onResume();
            }
        });
    }

    /**
     * flag 1 shows "Please scan an invoice!" and flag 2 shows "Please query again the next day!".
     * Any other value, including the 3 passed by upLoad, shows the duplicate-scan text.
     */
    public void dialogOne(int flag) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(ErScanActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ErScanActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);

        if (flag == 1) {
            name.setText("请扫描发票！");
        } else if (flag == 2) {
            name.setText("请次日再查询！");
        } else {
            name.setText("请勿重复扫描");
        }
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");

        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Restarts scanning the same way as dialogOne11 does.
                ErScanActivity.this.onResume();

            }
        });
    }

    /**
     * fan just closes this screen. ybx opens CameraSmartActivity and also finishes this one, so
     * going back from there skips the scanner.
     */
    @OnClick({R.id.fan, R.id.ybx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.ybx:
                startActivity(new Intent(ErScanActivity.this, CameraSmartActivity.class));
                finish();
                break;
        }
    }

    /**
     * On Android M and later, the request goes through PermissionManager with request code 1,
     * which onRequestPermissionsResult checks for. On older versions, a failed camera check offers
     * a dialog: confirming calls gotoMiuiPermission, and cancelling closes the activity.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.requertPermission(Manifest.permission.CAMERA, ErScanActivity.this, 1);
        } else {
            boolean camera_permission = PermissionManager.cameraIsCanUse();
            //检测相机权限

            if (!camera_permission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("尚未开启相机权限,确定开启吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        PermissionManager.gotoMiuiPermission(ErScanActivity.this);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Only request code 1 is handled, and only the first result is checked. A denial closes the
     * screen. An empty result array leaves it open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                finish();
            }

        }
    }
}
