/*
 * Captures a photo through CropActivity into one fixed file, shows it, Base64-encodes it and reads
 * any QR code in it, then posts the image, the saved user and company ids and the scanned text to
 * the upload URL. onCreate starts the first capture, and onActivityResult turns each returned
 * photo into img and scan for the upload methods to send. flag is set to 1 before each upload and
 * reset to 0 on error, on response and on success, and the click handler uploads only while it is
 * 0. A successful upload either opens BillListActivity and closes this screen, or starts the next
 * capture.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CameraSmartActivity extends BaseActivity {

    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.btn_take)
    TextView btnTake;
    @BindView(R.id.btn_select)
    TextView btnSelect;
    @BindView(R.id.btn_again)
    TextView btnAgain;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;

    /**
     * Passed to every CropActivity launch and read back in onActivityResult, so each new capture
     * replaces the previous photo at the same path.
     */
    private File photoFile;
    /**
     * Base64 text of the last photo read back, sent as ImageData; null until a capture has
     * returned a file.
     */
    private String img;
    private MyApplication mContext = null;
    /**
     * Built in init from the application's header URL followed by the upload string resource.
     */
    private String mUpload;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String cid;
    private MyHandler myHandler;
    private AlertDialog alertDialog;
    /**
     * 0 means no upload is running and 1 means one is; upLoad and upLoadnext set it to 1, and each
     * of their callbacks sets it back to 0.
     */
    private int flag = 0;


    /**
     * Set from each photo's decoded QR code, and cleared when a photo has no code.
     */
    private String scan = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for camera access before the capture is launched; a denial reported to
        // onRequestPermissionsResult finishes the screen.
        checkPermission();
        photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
        // Capture starts before the layout is set; its result is delivered after onCreate returns,
        // by which time the views are bound. A screen rebuilt while the capture is open waits for
        // that result.
        if (savedInstanceState == null) {
            startActivityForResult(CropActivity.getJumpIntent(this, false, photoFile), 100);
        }

        setContentView(R.layout.activity_smart);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Shows a non-cancelable loading dialog and stores it in alertDialog, which the upload
     * callbacks dismiss; each call creates a new dialog and replaces the stored one.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im = (ImageView) v.findViewById(R.id.circle);
        TextView view=(TextView)v.findViewById(R.id.text1);
        Glide.with(this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
    }
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs once, from onCreate, after the views are bound; reads the saved user and company ids
     * with an empty default and builds the upload URL.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpload = mContext.mHeaderUrl + getString(R.string.upload);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

    }


    /**
     * Only layout_fin, btn_again and btn_next have cases in the switch, so taps on btn_select or
     * btn_take match nothing.
     */
    @OnClick({R.id.btn_again, R.id.btn_select, R.id.btn_take, R.id.btn_next,R.id.layout_fin})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_fin:
                    // With flag at 1 the tap does nothing, so a second request is not sent while
                    // the first is still running.
                    if (flag==0){
                        upLoad();
                    }
                    break;
                case R.id.btn_again:
                    // Retakes the photo; the result returns to onActivityResult with request code
                    // 100 and overwrites photoFile.
                    startActivityForResult(CropActivity.getJumpIntent(this, false, photoFile), 100);
                    break;
                case R.id.btn_next:
                    if (flag==0){
                        upLoadnext();
                    }
                    break;
            }
        }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts the current img and scan with the ids, and GetImageType is always 1; on a code-200
     * reply it opens the bill list and closes this screen.
     */
    public void upLoad() {
        flag=1;
        alertCircle();
        OkHttpUtils.post()
                .url(mUpload)
                .addParams("UserID", userid)
                .addParams("ImageData", img)
                .addParams("CompanyId", cid)
                .addParams("ScanStr", scan)
                .addParams("GetImageType", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        flag=0;
                        Toast.makeText(CameraSmartActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                        flag=0;
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as JSON; only code 200 queues the success step on
                        // myHandler, and any other code just returns null, after which onResponse
                        // dismisses the dialog and clears flag.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "上传成功");
                            // getJSONObject throws when content is missing or is not an object, so
                            // a 200 reply without it never reaches the success step.
                            json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    alertDialog.dismiss();
                                    flag = 0;
                                    startActivity(new Intent(CameraSmartActivity.this, BillListActivity.class));
                                    finish();
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    /**
     * Sends the same fields as upLoad, but on success it stays on this screen and starts another
     * capture into the same photoFile, so several photos can be sent one after another.
     */
    public void upLoadnext() {
        flag=1;
        alertCircle();
        OkHttpUtils.post()
                .url(mUpload)
                .addParams("UserID", userid)
                .addParams("ImageData", img)
                .addParams("CompanyId", cid)
                .addParams("ScanStr", scan)
                .addParams("GetImageType", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        flag=0;
                        Toast.makeText(CameraSmartActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                        flag=0;
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "上传成功");
                            json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    alertDialog.dismiss();
                                    flag = 0;
                                    startActivityForResult(CropActivity.getJumpIntent(CameraSmartActivity.this, false, photoFile), 100);
                                }
                            });
                        }
                        return null;
                    }
                });
    }




    /**
     * Results from the retake request and from the cancel case are handled before the request code
     * is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks return, so the requestCode 100 block below does not run for these results
        // and does not reuse a scan.jpg already on disk.
        if (resultCode == CropActivity.RESULT_AGAIN) {
            Log.i("TAG", "执行了么");
            startActivityForResult(CropActivity.getJumpIntent(this, false, photoFile), 100);
            return;
        }
        // Cancelling capture closes this screen.
        if (resultCode == RESULT_CANCELED) {
            Log.i("TAG", "返回" + photoFile.exists());
            finish();
            return;
        }

        if (requestCode == 100) {
            // If no file was written, img and scan keep the values from the previous photo.
            if (photoFile.exists()) {
                Log.i("TAG", "正确返回" + photoFile.exists());
                // decodeFile returns null for data it cannot decode, and the view then shows
                // nothing, while the raw bytes are still encoded below.
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
                ivShow.setImageBitmap(bitmap);
                img = imageToBase64(photoFile.getPath());
                Log.i("TAG", img);
                // The QR decode reads the file from disk again rather than using the bitmap
                // decoded above.
                code();
            }
        }
    }


    /**
     * 二维码解析结果
     */
    public void code() {
        // scan is set to the decoded text on success and to an empty string on failure, so every
        // upload sends a non-null ScanStr.
        CodeUtils.analyzeBitmap(photoFile.getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                scan = result;
            }

            @Override
            public void onAnalyzeFailed() {
                scan = "";
            }
        });
    }


    /**
     * 图片转字符串
     */

    public static String imageToBase64(String path) {
        // A null or empty path returns null without opening a file; an IOException also leaves
        // result null after its stack trace is printed.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer is sized from available() and filled by a single read, and Base64 turns every
        // 3 bytes into 4 characters: a 300-byte file gives 400 characters, plus the line breaks
        // that DEFAULT inserts.
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when the read throws.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * From API 23 on, it requests CAMERA at runtime with request code 1, which is answered in
     * onRequestPermissionsResult; below that it probes the camera and, if it cannot be used,
     * offers to open the permission settings, or closes the screen on cancel.
     */
    public void checkPermission() {  //处理权限问题
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionManager.requertPermission(Manifest.permission.CAMERA,this, 1);
        } else {
            boolean camera_permission = PermissionManager.cameraIsCanUse();
            if (!camera_permission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("尚未开启相机权限,确定开启吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.gotoMiuiPermission(CameraSmartActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
        // Handles only request code 1 from checkPermission; an empty grantResults, as when the
        // request is interrupted, leaves the screen open.
        if (requestCode == 1 ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED ) {
                finish();
            }
        }
    }

}
