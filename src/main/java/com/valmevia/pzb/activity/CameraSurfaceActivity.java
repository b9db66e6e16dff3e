/*
 * Runs a capture-and-upload loop for bill photos. onCreate launches the system camera with a fixed
 * output file. onActivityResult decodes that file downsampled, shows it and keeps it
 * Base64-encoded in imageBase. The buttons post that string to one of two endpoints. After a
 * successful "next" upload, imageBase is cleared and the camera reopens. The loop repeats until
 * the finish button uploads the last photo and moves on to BillListActivity. flag and imageBase
 * together decide whether an upload tap does anything. userid, cid and token come from shared
 * preferences.
 */
package com.valmevia.pzb.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Stand-in for the in-app camera (a device): the photo is taken by the system camera app into
 * getExternalFilesDir("img")/pbz_camera.jpg. The bill photo is then shown and uploaded as
 * Base64 JPEG: layout_fin posts to upload and opens the bill list, btn_next posts to upload_next
 * and takes another photo, btn_again takes it again.
 */
public class CameraSurfaceActivity extends BaseActivity {
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.btn_again)
    TextView btnAgain;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;

    private static final int TAKE_PHOTO_ACTION = 1;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * imageBase is null until a photo has been decoded, and null again after each successful
     * "next" upload. The upload buttons ignore taps while it is null.
     */
    private String mUpload, mUploadnext, userid, cid, token, imageBase;
    private File photoFile;
    private AlertDialog alertDialog;
    /**
     * 1 while an upload is in flight, so repeated taps send nothing.
     */
    private int flag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerasurface);
        ButterKnife.bind(this);
        init();
        // The camera is launched only on first creation. A recreated activity does not start a
        // second capture on top of the one already pending.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpload = mContext.mHeaderUrl + getString(R.string.upload);
        mUploadnext = mContext.mHeaderUrl + getString(R.string.upload_next);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Every capture writes to this one file, so each photo overwrites the one before.
        photoFile = new File(getExternalFilesDir("img"), "pbz_camera.jpg");
    }

    public void takePhoto() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app write access to the content Uri, so it can save the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, TAKE_PHOTO_ACTION);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO_ACTION) {
            return;
        }
        // A cancelled camera closes this screen.
        if (resultCode != RESULT_OK || !photoFile.exists()) {
            // A cancelled capture, or one that left no file, ends the whole loop; nothing further
            // is uploaded.
            finish();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getPath(), options);
        options.inJustDecodeBounds = false;
        // The longer side is divided by 1000 with integer division, with a floor of 1. A 4000x3000
        // photo gives 4 and decodes at about 1000x750. A 1920x1080 photo gives 1 and decodes at
        // full size.
        int inSampleSize = Math.max(options.outHeight, options.outWidth) / 1000;
        options.inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
        // decodeFile returns null when the file cannot be decoded, and the screen then closes.
        if (bitmap == null) {
            finish();
            return;
        }
        ivShow.setImageBitmap(bitmap);
        // Encoded once here, so every upload tap sends the same string: a JPEG at quality 100 of
        // the downsampled bitmap.
        imageBase = bitmapToBase64(bitmap);
    }

    @OnClick({R.id.btn_again, R.id.btn_next, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                takePhoto();
                break;
            case R.id.btn_next:
                // Upload only when no upload is in flight and a decoded photo is waiting.
                if (flag == 0 && imageBase != null) {
                    upLoad(mUploadnext, false);
                }
                break;
            case R.id.layout_fin:
                if (flag == 0 && imageBase != null) {
                    upLoad(mUpload, true);
                }
                break;
        }
    }

    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im = (ImageView) v.findViewById(R.id.circle);
        Glide.with(this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
    }

    /**
     * Code 200 either opens the bill list (last) or takes the next photo.
     */
    public void upLoad(String url, final boolean last) {
        // flag is set before the request is sent. It is cleared again in onError or onResponse,
        // and on success also in the posted runnable, so the buttons come back in each callback
        // path.
        flag = 1;
        alertCircle();
        // userid, cid and token go with every upload, along with the fixed ScanStr "" and
        // GetImageType "1".
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", token)
                .addParams("UserID", userid)
                .addParams("ImageData", imageBase)
                .addParams("CompanyId", cid)
                .addParams("ScanStr", "")
                .addParams("GetImageType", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 moves on. Any other code keeps the photo and imageBase, so
                        // the user can tap again once onResponse has dismissed the dialog and
                        // cleared flag.
                        if (json.getInt("code") == 200) {
                            json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    flag = 0;
                                    if (last) {
                                        startActivity(new Intent(CameraSurfaceActivity.this, BillListActivity.class));
                                        finish();
                                    } else {
                                        // Clearing imageBase keeps both upload buttons inert until
                                        // the next photo has been decoded, so the photo just sent
                                        // cannot be sent twice.
                                        imageBase = null;
                                        takePhoto();
                                    }
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged. The dialog closes and the buttons work again,
                        // but the user sees no message.
                        Log.i("TAG", e.toString());
                        alertDialog.dismiss();
                        flag = 0;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Runs after parseNetworkResponse returns, for 200 and for any other code.
                        // The dialog and flag are therefore reset even when nothing was posted.
                        alertDialog.dismiss();
                        flag = 0;
                    }
                });
    }

    /**
     * Base64.DEFAULT breaks the output into lines of 76 characters; the string is sent as it is in
     * the ImageData form field.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
