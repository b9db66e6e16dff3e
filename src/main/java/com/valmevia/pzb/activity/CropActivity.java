/*
 * Works as a self-contained step started through getJumpIntent. onCreate reads the album flag and
 * the destination file, then opens either the camera, which writes into a private temp file, or
 * the gallery picker. onActivityResult turns the returned photo into a File, decodes it
 * downsampled and hands it to CropImageView. The buttons then finish with a result code that the
 * caller must check. The cropped picture is written only to saveFile. The temp file is reused for
 * every capture and overwritten each time.
 */
package com.valmevia.pzb.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.FileStorage;

import java.io.File;
import java.io.FileOutputStream;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * Takes a photo (or picks one from the album), lets the user fit the crop frame on the bill and
 * writes the cropped picture as JPEG into the file the caller gave.
 * Results: RESULT_OK with the file written; 5 when the user wants to take the photo again;
 * RESULT_CANCELED (0) when the capture or this screen is cancelled.
 */
public class CropActivity extends BaseActivity {
    /**
     * These keys are written by getJumpIntent and read in onCreate, so both must use the same
     * constants.
     */
    private static final String KEY_ALBUM = "album";
    private static final String KEY_FILE = "file";
    private static final int TAKE_PHOTO_ACTION = 1;
    private static final int SELECT_PHOTO_ACTION = 2;
    /**
     * Asks the caller to start this screen again for a new photo.
     */
    public static final int RESULT_AGAIN = 5;

    @BindView(R.id.iv_crop)
    CropImageView ivCrop;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_again)
    TextView btnAgain;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private boolean album;
    private File saveFile;
    private File tempFile;

    /**
     * File is Serializable, so it travels as an extra. The file must not be null, because
     * saveImage opens it directly when the user confirms.
     */
    public static Intent getJumpIntent(Context context, boolean album, File file) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(KEY_ALBUM, album);
        intent.putExtra(KEY_FILE, file);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        album = getIntent().getBooleanExtra(KEY_ALBUM, false);
        saveFile = (File) getIntent().getSerializableExtra(KEY_FILE);
        tempFile = new File(getExternalFilesDir("img"), "crop_temp.jpg");
        // A recreated screen does not open a second camera or picker on top of the pending one.
        if (savedInstanceState != null) {
            return;
        }
        if (album) {
            selectPhoto();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        Uri uri;
        // Same Uri choice as for any shared file: FileProvider from Android N on, a plain file Uri
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", tempFile);
        } else {
            uri = Uri.fromFile(tempFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, TAKE_PHOTO_ACTION);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            // Without a camera app, the screen finishes at once with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, SELECT_PHOTO_ACTION);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, from the camera or from the picker, ends this screen with
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File photo = null;
        if (requestCode == TAKE_PHOTO_ACTION) {
            photo = tempFile;
        } else if (requestCode == SELECT_PHOTO_ACTION && data != null) {
            photo = FileStorage.uriToFie(this, data.getData());
        }
        Bitmap bitmap = null;
        if (photo != null && photo.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), options);
            options.inJustDecodeBounds = false;
            // The sample size comes from the bounds read in the first pass, so the full-size image
            // is never decoded.
            options.inSampleSize = calculateSampleSize(options);
            bitmap = BitmapFactory.decodeFile(photo.getPath(), options);
        }
        if (bitmap == null) {
            Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ivCrop.setImageToCrop(bitmap);
    }

    /**
     * Longer side divided by 1000, at least 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        // For a 3000x4000 photo, 4000 / 1000 gives 4. For an 800x600 photo the result is 0, which
        // becomes 1. The decoder rounds other values down to a power of two, so 2500 / 1000 = 2
        // stays 2.
        int longer = Math.max(options.outHeight, options.outWidth);
        int inSampleSize = longer / 1000;
        return inSampleSize < 1 ? 1 : inSampleSize;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_again, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_again:
                setResult(RESULT_AGAIN);
                finish();
                break;
            case R.id.btn_ok:
                // While CropImageView rejects the frame, the screen stays open with a hint and no
                // result is set.
                if (!ivCrop.canRightCrop()) {
                    Toast.makeText(this, "请调整裁剪框", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bitmap crop = ivCrop.crop();
                // A null crop or a failed write both return RESULT_CANCELED, so the caller handles
                // a failed save the same way as a cancel.
                if (crop != null && saveImage(crop, saveFile)) {
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
        }
    }

    private boolean saveImage(Bitmap bitmap, File saveFile) {
        FileOutputStream out = null;
        try {
            // Parent directories are created first. If that fails, opening the FileOutputStream
            // throws and the method returns false.
            if (saveFile.getParentFile() != null) {
                saveFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(saveFile);
            // JPEG at quality 100. Success is reported once the stream has been opened, written
            // and flushed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing happens in finally on every path. Errors from close are ignored, because the
            // data has already been flushed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled as an explicit cancel, so the caller receives RESULT_CANCELED just as it
        // does for the cancel button.
        setResult(RESULT_CANCELED);
        finish();
    }
}
