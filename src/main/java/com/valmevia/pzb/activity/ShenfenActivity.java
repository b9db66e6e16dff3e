/*
 * Lets the user replace either side of an ID card photo. init shows the two addresses passed in
 * the intent, and a tap on either side opens the gallery. onActivityResult decodes the chosen
 * picture at reduced size, shows it and calls upload. upload sends the picture as base64; on
 * success it chains to update, which stores the returned address in the employee's field for that
 * side. Reply parsing runs off the main thread, so UI work goes through myHandler. Each outcome
 * ends in dialogOne, which shows whatever the shared message field holds at that moment.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.FileUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 身份证正反面照片：显示已上传的照片，点正面/反面从相册选一张上传，
 * 上传得到的地址存到员工的 Idcard_img_front / Idcard_img_reverse。
 * from 为 "me" 时是本人（个人信息页），否则是管理员编辑员工 uid。
 */
public class ShenfenActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_qian)
    LinearLayout layoutQian;
    @BindView(R.id.image_qian)
    ImageView imageQian;
    @BindView(R.id.layout_hou)
    LinearLayout layoutHou;
    @BindView(R.id.image_hou)
    ImageView imageHou;

    /**
     * The request code tells onActivityResult which side the picked image belongs to; a result
     * with any other code is decoded but neither shown nor uploaded.
     */
    private static final int PICK_QIAN = 1;
    private static final int PICK_HOU = 2;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * message is written by the callbacks just before dialogOne reads it; qian and hou change only
     * after the server has saved the new address.
     */
    private String mUpload, mUpdate, token, uid, from, qian, hou, message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfen);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpload = mContext.mHeaderUrl + getString(R.string.upload_img);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        // The token goes into the Authorization header of both requests.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        from = getIntent().getStringExtra("from");
        uid = getIntent().getStringExtra("uid");
        qian = getIntent().getStringExtra("qian");
        hou = getIntent().getStringExtra("hou");
        // Calling equals on the constant keeps this working when the intent carries no "from".
        if ("me".equals(from)) {
            title.setText("我的身份证");
        } else {
            // For another employee the title uses the name passed as "zhi".
            title.setText(getIntent().getStringExtra("zhi") + "的身份证");
        }
        show(qian, imageQian);
        show(hou, imageHou);
    }

    private void show(String url, ImageView imageView) {
        // The text "null" counts as no photo, like null or empty, so the view keeps its layout's
        // placeholder.
        if (url != null && !url.equals("") && !url.equals("null")) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }

    @OnClick({R.id.fan, R.id.layout_qian, R.id.layout_hou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_qian://正面
                pick(PICK_QIAN);
                break;
            case R.id.layout_hou://反面
                pick(PICK_HOU);
                break;
        }
    }

    /**
     * The gallery's answer comes back to onActivityResult under this same request code.
     */
    private void pick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns quietly, with no dialog.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the width and height, so the sample size can be chosen
            // before any pixels are loaded.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inJustDecodeBounds = false;
            // inSampleSize n decodes every n-th pixel per side: with 4, a 4000×3000 photo becomes
            // 1000×750.
            options.inSampleSize = RegisterNextActivity.calculateSampleSize(options);
            Bitmap bitmap;
            in = getContentResolver().openInputStream(data.getData());
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // decodeStream gives null for data it can't decode; nothing is uploaded then and no
            // dialog appears.
            if (bitmap == null) {
                return;
            }
            // The preview changes before the upload is done, so it shows the new picture even if
            // saving later fails.
            if (requestCode == PICK_QIAN) {
                imageQian.setImageBitmap(bitmap);
                upload(FileUtils.bitmapToBase64(bitmap), "Idcard_img_front");
            } else if (requestCode == PICK_HOU) {
                imageHou.setImageBitmap(bitmap);
                upload(FileUtils.bitmapToBase64(bitmap), "Idcard_img_reverse");
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "图片读取失败";
            dialogOne();
        }
    }

    /**
     * 先上传图片得到地址，再把地址存到员工的 key 字段
     */
    public void upload(String imageData, final String key) {
        OkHttpUtils.post().url(mUpload).addHeader("Authorization", token)
                .addParams("ImageData", imageData)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // This runs on OkHttp's worker thread; a reply whose code is not 200 ends here
                // with no dialog and nothing posted.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
                    // businessCode "1" means the image was stored, and content.data is its
                    // address; update is posted to the main thread with it.
                    if (object.getString("businessCode").equals("1")) {
                        final String url = object.getString("data");
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                update(key, url);
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures of the upload request show the upload-failed message.
                message = "上传失败";
                dialogOne();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Sends only userid and the one field named by key, so the other side's photo field is not
     * part of the request.
     */
    public void update(final String key, final String url) {
        OkHttpUtils.post().url(mUpdate).addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams(key, url)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
                    // The result is computed here on the worker thread and captured for the posted
                    // runnable.
                    final boolean ok = object.getString("businessCode").equals("1");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success the local address is kept and the server's message is
                            // replaced; on failure the server's own message is shown.
                            if (ok) {
                                // Any key other than Idcard_img_front is taken to be the back
                                // side.
                                if (key.equals("Idcard_img_front")) {
                                    qian = url;
                                } else {
                                    hou = url;
                                }
                                message = "上传成功";
                            }
                            dialogOne();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures of the save request show the save-failed message.
                message = "保存失败";
                dialogOne();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Builds a centered dialog from alert_one with a single 确定 button; its text is message as it
     * stands at this call.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener is attached after show; the button only dismisses the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
