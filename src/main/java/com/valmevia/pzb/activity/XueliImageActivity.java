/*
 * Shows one stored employee picture and replaces it with one picked from the gallery. init builds
 * the two server addresses, reads the token and the intent extras from, uid and zhi, and draws zhi
 * if it holds an address. Tapping the picture area opens the gallery, and onActivityResult decodes
 * the chosen image at reduced size, shows it at once and passes its Base64 text to upload. upload
 * posts the image and, on business code "1", calls update with the returned address, which stores
 * it under field for uid. Every outcome is reported through dialogOne, which shows whatever the
 * shared message field holds when it runs.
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
 * 学历证书照片：显示已上传的照片，点击从相册选一张上传，地址存到员工的 diploma_img。
 * from 为 "me" 时是本人（个人信息页），否则是管理员编辑员工 uid。
 */
public class XueliImageActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.image)
    ImageView image;

    /**
     * Request code for the gallery pick; onActivityResult uploads only results that carry this
     * code.
     */
    private static final int PICK = 1;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mUpload and mUpdate are full endpoint addresses built from mHeaderUrl; zhi is the current
     * picture address; message is the text dialogOne shows, and each path sets it just before
     * opening the dialog.
     */
    private String mUpload, mUpdate, token, uid, from, zhi, message;
    /** The screen's layout and name, and the employee field the picture is stored in. */
    protected int layout = R.layout.activity_xueliimage;
    protected String name = "学历证书", field = "diploma_img";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is read here, after construction, so a subclass that reassigns layout, name and
        // field in its constructor gets its own screen and employee field, because its constructor
        // body has finished before onCreate runs.
        setContentView(layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpload = mContext.mHeaderUrl + getString(R.string.upload_img);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        // With no stored token this is "", and it is sent as the Authorization header unchanged.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        from = getIntent().getStringExtra("from");
        uid = getIntent().getStringExtra("uid");
        zhi = getIntent().getStringExtra("zhi");
        // For from "me" and name "学历证书" the title reads "我的学历证书"; any other value, including a
        // missing extra, shows the bare name.
        title.setText("me".equals(from) ? "我的" + name : name);
        show(zhi, image);
    }

    private void show(String url, ImageView imageView) {
        // The literal text "null" counts as no address, so nothing is loaded and the layout's own
        // image stays.
        if (url != null && !url.equals("") && !url.equals("null")) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }

    @OnClick({R.id.fan, R.id.layout_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_image:
                pick(PICK);
                break;
        }
    }

    private void pick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content address, returns without any message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image size into options and yields no bitmap; it consumes
            // the stream, which is why the same address is opened again for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(data.getData());
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            // The sample size is worked out from the bounds just read, and the second decode uses
            // it to load fewer pixels than the full image.
            options.inSampleSize = RegisterNextActivity.calculateSampleSize(options);
            in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // decodeStream returns null when the content can't be decoded as an image, which is
            // reported like a read error.
            if (bitmap == null) {
                message = "图片读取失败";
                dialogOne();
                return;
            }
            if (requestCode == PICK) {
                // The picked image is shown before the server has accepted it, so the screen can
                // show a picture that was never stored.
                image.setImageBitmap(bitmap);
                upload(FileUtils.bitmapToBase64(bitmap), field);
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
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // Any code other than 200 ends here with no dialog and no update.
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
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
                                // businessCode other than "1" shows the server's own message.
                                dialogOne();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                message = "上传失败";
                dialogOne();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void update(final String key, final String url) {
        // Sends only userid and the one field, for example diploma_img set to the returned
        // address.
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
                    // The outcome is read here and used in the posted runnable: success records
                    // the new address in zhi and replaces the server message with "上传成功", failure
                    // shows the server message.
                    final boolean ok = object.getString("businessCode").equals("1");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                zhi = url;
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
                message = "上传失败";
                dialogOne();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void dialogOne() {
        // A single-button dialog centred on screen, whatever the style's own placement; its button
        // only dismisses it.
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
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
