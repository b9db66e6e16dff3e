/*
 * Takes a photo through the system camera app, shows a downscaled copy, encodes it as a Base64
 * JPEG and tries to read a barcode from the saved file, then posts the image, barcode text and
 * stored user and company ids to one of two endpoints. Control runs from onCreate through init and
 * checkPermission to takePhotos, and back through onActivityResult, which decodes the photo and
 * calls code(). Clicks then call upLoad, which opens BillListActivity and closes this screen on
 * success, or upLoadnext, which starts another capture. The fields mUri, photofile, imageBase and
 * scan carry state between these steps, and flag blocks overlapping uploads.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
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
import com.valmevia.pzb.utils.FileStorage;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CameraNoCropActivity extends BaseActivity {

    private MyApplication mContext=null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Endpoint URLs built once in init from the application's header URL plus string resources;
     * upLoad posts to the first and upLoadnext to the second.
     */
    private String mUpload,mUploadnext;
    private String userid,cid;
    /**
     * 1 while an upload is in flight and 0 otherwise; onClick only starts an upload at 0, so
     * repeated taps while waiting send no duplicate requests.
     */
    private int flag=0;
    @BindView(R.id.btn_again)
    TextView btnAgain;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;


    /**
     * Base64 JPEG of the last decoded photo, set in onActivityResult and sent as ImageData; null
     * until a photo has been decoded.
     */
    private String imageBase;
    private AlertDialog alertDialog;
    private MyHandler myHandler;

    /**
     * Barcode text found by code() in the current photo, or "" when none was found; sent as
     * ScanStr.
     */
    private String scan="";
    private File photoFile;
    /**
     * Target the camera writes to, set in takePhotos; onActivityResult reads the photo from here
     * rather than from the result intent.
     */
    private Uri mUri=null;
    final int TAKE_PHOTO_ACTION=1;
    private File photofile;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cameranocrop);
        ButterKnife.bind(this);
        init();
        checkPermission();
    }

    /**
     * Must run before any upload, since it fills the URLs and the ids; a missing "userid" or "cid"
     * preference yields "".
     */
    public void init() {
        mContext=(MyApplication)getApplication();

        myHandler=new MyHandler(this);

        sharedPreferencesHelper=new SharedPreferencesHelper(this, "");

        mUpload=mContext.mHeaderUrl+getString(R.string.upload);
        mUploadnext=mContext.mHeaderUrl+getString(R.string.upload_next);
        userid= sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid= sharedPreferencesHelper.getSharedPreference("cid", "").toString();
    }

    /**
     * Shows a non-cancelable loading dialog with an animated image; it is kept in alertDialog so
     * the upload callbacks can dismiss it.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView im = (ImageView) v.findViewById(R.id.circle);
        TextView view = (TextView) v.findViewById(R.id.text1);

        Glide.with(this).load(R.mipmap.loading_1).into(im);
        alertDialog.show();
    }


    /**
     * btn_again retakes the photo, btn_next uploads to the next endpoint and keeps capturing, and
     * layout_fin uploads and leaves for the bill list.
     */
    @OnClick({R.id.btn_again, R.id.btn_next, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_again:

                checkPermission();
                break;
            case R.id.btn_next:

                if(flag==0){
                    upLoadnext();


                }
                break;
            case R.id.layout_fin:
                if(flag==0){
                    upLoad();

                }
                break;

        }
    }

    public void upLoad(){
        flag=1;
        alertCircle();
        OkHttpUtils
                .post()
                .url(mUpload)
                .addParams("UserID",userid)
                .addParams("ImageData",imageBase)
                .addParams("CompanyId",cid)
                .addParams("ScanStr",scan)
                .addParams("GetImageType","1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response,  int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Only a body with code 200 leads to navigation; any other code falls
                        // through to onResponse, which just hides the dialog and resets flag so
                        // the user can retry.
                        if (code == 200) {
                            Log.i("TAG","上传成功");
                            JSONObject content = json.getJSONObject("content");
                            // Dismissal and navigation are posted through myHandler rather than
                            // done directly in this callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG","更新成功");
                                    alertDialog.dismiss();
                                    flag=0;
                                    startActivity(new Intent(CameraNoCropActivity.this,BillListActivity.class));
                                    finish();
                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e,  int id) {
                        alertDialog.dismiss();
                        flag=0;
                        Toast.makeText(CameraNoCropActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response,  int id) {
                        alertDialog.dismiss();
                        flag=0;
                    }
                });
    }

    /**
     * Sends the same fields as upLoad but to mUploadnext; on success it stays on this screen and
     * opens the camera again for the next photo.
     */
    public void upLoadnext(){
        flag=1;
        alertCircle();
        OkHttpUtils
                .post()
                .url(mUploadnext)
                .addParams("UserID",userid)
                .addParams("ImageData",imageBase)
                .addParams("CompanyId",cid)
                .addParams("ScanStr",scan)
                .addParams("GetImageType","1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response,  int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            Log.i("TAG","上传成功");
                            JSONObject content = json.getJSONObject("content");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("TAG","更新成功");
                                    alertDialog.dismiss();
                                    flag=0;
                                    // Restarts the capture cycle, which replaces mUri, imageBase
                                    // and scan with values for the new photo.
                                    checkPermission();
                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e,  int id) {
                        alertDialog.dismiss();
                        flag=0;
                        Toast.makeText(CameraNoCropActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response,  int id) {
                        alertDialog.dismiss();
                        flag=0;
                    }
                });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as cancelling the camera, closes this screen.
        if(resultCode == RESULT_OK){
            if (requestCode == TAKE_PHOTO_ACTION) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Storage request uses code 3; if it is not yet granted,
                    // onRequestPermissionsResult re-enters this method on grant with null data,
                    // which works because only mUri is read.
                    boolean permission = PermissionManager.requertPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, 3);
                    if (permission) {
                        photofile = FileStorage.uriToFie(this, mUri);
                        if (photofile != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Two-pass decode: the first pass only fills outWidth and outHeight
                            // without allocating pixels, and the second decodes the pixels
                            // downscaled by the computed sample size.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(photofile.getPath(), options);
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = calculateSampleSize(options);
                            Bitmap selectedBitmap = BitmapFactory.decodeFile(photofile.getPath(), options);
                            ivShow.setImageBitmap(selectedBitmap);
                            // The Base64 is made from the downscaled bitmap, not from the original
                            // file bytes.
                            imageBase=bitmapToBase64(selectedBitmap);
                            code();
                        } else {
                            Toast.makeText(this, "请开启读取存储卡权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    photofile = FileStorage.uriToFie(this, mUri);
                    if (photofile != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(photofile.getPath(), options);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = calculateSampleSize(options);
                        Bitmap selectedBitmap = BitmapFactory.decodeFile(photofile.getPath(), options);
                        imageBase=bitmapToBase64(selectedBitmap);
                        ivShow.setImageBitmap(selectedBitmap);
                        code();
                    }else {
                        Toast.makeText(this, "请开启读取存储卡权限", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }else {
            finish();
        }
    }

    /**
     * Divides the longer side by 1000 when either side exceeds 1000: a 4000x3000 photo gives
     * 4000/1000 = 4, while 1500x800 gives 1, so no downscaling; BitmapFactory itself rounds sample
     * sizes down to a power of two.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int requires=1000;
        int inSampleSize = 1;
        if (height > requires || width > requires) {
            // Calculate ratios of height and width to requested height and
            // width
            if (height > width) {
                inSampleSize = height / requires;
            } else {
                inSampleSize = width / requires;
            }
        }
        if (inSampleSize < 1)
            inSampleSize = 1;
        return inSampleSize;
    }

    /**
     * Reads the file into a buffer sized by available() and Base64-encodes it; returns null for an
     * empty path or on IOException.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which wraps lines; returns
     * null for a null bitmap or on IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * Decodes a barcode from the saved photo file. On failure, scan is left as "".
     */
    public void code() {
        // Reset first so that, when no barcode is found, the barcode from an earlier photo is not
        // uploaded with this one.
        scan="";

        CodeUtils.analyzeBitmap(photofile.getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                scan=result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
    }


    public void checkPermission(){
        // On API 23 and above the camera permission is requested with code 1 and its answer
        // handled in onRequestPermissionsResult; below that, cameraIsCanUse probes the camera and
        // a dialog offers the settings screen when it fails.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean camera_permission=PermissionManager.requertPermission(Manifest.permission.CAMERA,this,1);
            if(camera_permission){
                takePhotos();
            }


        }else{
            boolean camera_permission = PermissionManager.cameraIsCanUse();
            Log.i("permission","相机权限--"+camera_permission);
            if (!camera_permission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("尚未开启相机权限,确定开启吗?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,  int which) {
                        //跳去开启权限界面
                        PermissionManager.gotoMiuiPermission(CameraNoCropActivity.this);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                takePhotos();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera request uses code 1 and the storage request for the taken photo uses code 3.
        if(requestCode==3 && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            onActivityResult(TAKE_PHOTO_ACTION, RESULT_OK, null);
        }
        // A grant starts the capture; a denial only shows a toast, leaving the screen without a
        // photo.
        if(requestCode==1 && grantResults.length>0){
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    takePhotos();
                    break;
                case PackageManager.PERMISSION_DENIED:
                    Toast.makeText(this, "请开启相机拍照权限!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Creates the target file and launches the camera app with it; the result arrives in
     * onActivityResult with TAKE_PHOTO_ACTION.
     */
    public void takePhotos(){

        Intent intent = new Intent();
        File photoFile = new FileStorage().createIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(photoFile);
        }
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT the camera writes the full-size image to mUri instead of returning it
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, TAKE_PHOTO_ACTION);

    }
}
