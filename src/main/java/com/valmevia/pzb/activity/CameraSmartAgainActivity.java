/*
 * Captures a further photo for an existing bill: it takes a photo through CropActivity into one
 * fixed file, shows it, Base64-encodes it, reads any QR code in it, and posts it together with the
 * bill id from the launching Intent. onCreate starts the capture and reads billid, onResume
 * reloads the ids and the upload URL, and onActivityResult fills img and scan. A btn_next tap
 * calls upLoad, which closes the screen after a code-200 reply. Unlike CameraSmartActivity, there
 * is no flag guarding uploads that are still running.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public class CameraSmartAgainActivity extends BaseActivity {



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

    private File photoFile;
    /**
     * Base64 of the last photo read back, sent as ImageData; null until a capture has returned a
     * file.
     */
    private String img;
    private MyApplication mContext = null;
    private String mUpload;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String cid;
    private MyHandler myHandler;
    /**
     * Read from the launching Intent's billid extra and sent only by upLoad; it is null when the
     * extra is absent.
     */
    private String billid;
    /**
     * Replaced on each alertCircle call; the upload callbacks dismiss whichever dialog it holds at
     * that moment.
     */
    private AlertDialog alertDialog;



    /**
     * Set from each photo's decoded QR code, and cleared when a photo has no code.
     */
    private String scan = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every capture writes to this same path, and the requestCode 100 result reads it back
        // from here. A screen rebuilt while the capture is open waits for that result.
        photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
        if (savedInstanceState == null) {
            startActivityForResult(CropActivity.getJumpIntent(this, false, photoFile), 100);
        }
        setContentView(R.layout.activity_smartagain);
        ButterKnife.bind(this);
        // The capture result arrives only after onCreate returns, so billid is already set before
        // any upload can run.
        billid=getIntent().getStringExtra("billid");
    }

    /**
     * Shows a non-cancelable loading dialog over the screen while upLoad runs.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im = (ImageView) v.findViewById(R.id.circle);
        Glide.with(this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
    }
    /**
     * init runs on every resume, so the handler, ids and URL are rebuilt each time; when returning
     * from a capture, onActivityResult runs before this.
     */
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Reads the saved user and company ids with an empty default and builds the upload URL from
     * the application's header URL and the upload string resource.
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
     * Only btn_again and btn_next have cases; btn_next calls upLoad with no check for an upload
     * already running.
     */
    @OnClick({R.id.btn_again,R.id.btn_select, R.id.btn_take, R.id.btn_next,R.id.layout_fin})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_again:
                    startActivityForResult(CropActivity.getJumpIntent(this, false, photoFile), 100);
                    break;
                case R.id.btn_next:
                    upLoad();
                    break;
            }
        }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends the same fields as the first-capture screen plus billid, and shows the loading dialog
     * first because every callback dismisses it.
     */
    public void upLoad() {
        alertCircle();

        OkHttpUtils.post()
                .url(mUpload)
                .addParams("UserID", userid)
                .addParams("ImageData", img)
                .addParams("CompanyId", cid)
                .addParams("billid",billid)
                .addParams("ScanStr", scan)
                .addParams("GetImageType", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        Toast.makeText(CameraSmartAgainActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is logged in full before code is checked, including replies
                        // that are not code 200.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        Log.i("TAG",result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "上传成功");
                            // getJSONObject throws when content is missing or is not an object, so
                            // a 200 reply without it skips the finish step.
                            json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    alertDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                        return null;
                    }
                });
    }

    /**
     * Unlike upLoad, it sends no billid and creates no dialog of its own; on success it starts
     * another capture into photoFile.
     */
    public void upLoadnext() {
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
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        Log.i("TAG",result);
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "上传成功");
                            json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG", "更新成功");
                                    alertDialog.dismiss();
                                    startActivityForResult(CropActivity.getJumpIntent(CameraSmartAgainActivity.this, false, photoFile), 100);
                                }
                            });
                        }
                        return null;
                    }
                });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the retake request and from the cancel case are handled before the request
        // code is checked.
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
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
                ivShow.setImageBitmap(bitmap);
                // CENTER_INSIDE scales the photo down to fit the view without cropping it and
                // never enlarges it.
                ivShow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img = imageToBase64(photoFile.getPath());
                // The QR decode reads the saved file from disk again, not the bitmap shown above.
                code();
            }
        }
    }


    /**
     * 二维码解析结果
     */
    public void code() {
        // scan is set to the decoded text on success and to an empty string on failure, so ScanStr
        // is never null in an upload.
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
        // A null or empty path returns null without touching the disk; an IOException also leaves
        // result null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer is sized from available() and filled by one read, and Base64 maps each 3
        // bytes to 4 characters: 300 bytes give 400 characters, plus the line breaks DEFAULT adds.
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
}
