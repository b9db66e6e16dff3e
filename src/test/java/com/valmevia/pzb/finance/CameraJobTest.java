/*
 * Drives the bill-capture and e-invoice import screens under Robolectric, each test signing in as
 * the administrator first. The camera path registers a capture app with installCamera so
 * ACTION_IMAGE_CAPTURE resolves, writes the photo file itself with picture, and then feeds the
 * capture result back to the screen. The share and link paths build their intents by hand and wait
 * for the input screen to finish after submitting. Results are read back through inbox(), whose
 * count grows with each imported bill within a test. NoRows backs a content URI whose lookup finds
 * no row.
 */
package com.valmevia.pzb.finance;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CameraRainActivity;
import com.valmevia.pzb.activity.CameraSmartActivity;
import com.valmevia.pzb.activity.CameraSmartAgainActivity;
import com.valmevia.pzb.activity.CropActivity;
import com.valmevia.pzb.activity.InputReceiptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F9: a bill photographed, cropped and uploaded lands in the inbox; F10: an e-invoice imported from a link or a shared file too. */
public class CameraJobTest extends FinanceSupport {

    @Test
    public void photographedBillLandsInInbox() throws Exception {
        Activity home = adminHome();
        // The capture app must be registered before the rain screen asks for a photo, or the
        // capture intent would have nothing to resolve to.
        installCamera();
        click(home, R.id.layout_trial);
        Activity camera = next();
        assertEquals(CameraRainActivity.class, camera.getClass());
        click(camera, R.id.rain_open_camera);
        Intent shot = nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // No real camera runs, so the 60×80 JPEG is written where the screen reads it before the
        // result arrives; the result carries a null data intent, so only this file can supply the
        // photo.
        picture(new File(camera.getExternalFilesDir("img"), "pbz_camera.jpg"), 60, 80);
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        // The result's handling is posted work, so the looper is drained before the preview
        // layout's visibility is checked.
        idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_show_layout).getVisibility());

        // Tapping the preview opens the crop overlay; confirming with camera_edit_sure must hide
        // it again before finishing.
        click(camera, R.id.camera_show_img);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rain_crop_view_layout).getVisibility());
        click(camera, R.id.camera_edit_sure);
        assertEquals(View.GONE, camera.findViewById(R.id.rain_crop_view_layout).getVisibility());
        click(camera, R.id.camera_top_finish);
        // The upload finishes asynchronously, so the count is read only once the screen is
        // finishing; one photo gives "共计票据：1张".
        until(camera::isFinishing);
        assertEquals("共计票据：1张", inbox());
    }

    /** F9: the scan and crop screens ask for a photo once, though they are rebuilt while it is taken, and the crop screen keeps its photo when turned. */
    @Test
    public void photoIsAskedOnceWhenScreensAreRebuiltOrTurned() throws Exception {
        adminHome();
        // With CAMERA already granted, the scan screens start the crop screen at once instead of
        // asking for the permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        for (Class<? extends Activity> cls : Arrays.asList(CameraSmartActivity.class, CameraSmartAgainActivity.class)) {
            ActivityController<? extends Activity> scan = Robolectric.buildActivity(cls).setup();
            // nextIntent consumes the started-activity queue, so the null check after recreate
            // proves the rebuilt screen started nothing more.
            assertEquals(CropActivity.class.getName(), nextIntent().getComponent().getClassName());
            scan.recreate();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        File out = new File(app.getExternalFilesDir("img"), "scan.jpg");
        // out is the file the crop screen must write when its OK button is pressed.
        ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, CropActivity.getJumpIntent(app, true, out)).setup();
        assertEquals(Intent.ACTION_PICK, nextIntent().getAction());
        crop.recreate();
        assertNull(shadowOf(app).getNextStartedActivity());
        Uri photo = Uri.fromFile(picture(new File(app.getExternalFilesDir("img"), "album.jpg"), 60, 80));
        // The picked photo goes straight to onActivityResult, so no started intent has to match
        // it.
        shadowOf(crop.get()).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning to landscape must neither ask for another photo nor lose this one, or btn_ok
        // would have nothing to save to out.
        crop.configurationChange(turned);
        assertNull(shadowOf(app).getNextStartedActivity());
        click(crop.get(), R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        assertTrue(out.exists());
    }

    @Test
    public void copiedLinkAndSharedFileAreImported() throws Exception {
        adminHome();
        File bill = picture(new File(app.getExternalFilesDir("img"), "shared.jpg"), 60, 80);
        // A share from another app: ACTION_SEND with the picture's file URI in EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(bill));
        Activity shared = launch(InputReceiptActivity.class, send);
        click(shared, R.id.input_receipt_submit);
        until(shared::isFinishing);

        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("link", server.getUrl() + "files/einvoice.png"));
        launch(com.valmevia.pzb.activity.HomeNewActivity.class);
        assertTrue(dialogShown().contains("检测到您复制了链接"));
        // button1 is the dialog's positive button, which opens the input screen with the link in
        // url_data.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Activity link = next();
        assertEquals(server.getUrl() + "files/einvoice.png", link.getIntent().getStringExtra("url_data"));
        click(link, R.id.input_receipt_submit);
        until(link::isFinishing);
        // Cleared because inbox() launches the home screen again and would see the link once more;
        // the shared file and the link make two bills.
        clip.clearPrimaryClip();
        assertEquals("共计票据：2张", inbox());
    }

    /** F10: a file shared by an app whose provider has no row for it says 加载失败. */
    @Test
    public void sharedFileWithNoPathSaysSo() throws Exception {
        adminHome();
        Robolectric.setupContentProvider(NoRows.class, "shared.files");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://shared.files/1"));
        launch(InputReceiptActivity.class, send);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every query returns an empty MatrixCursor with the asked-for columns, so a file-path lookup
     * finds nothing; insert, update and delete change nothing.
     */
    public static class NoRows extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] projection, String s, String[] a, String o) { return new MatrixCursor(projection); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pdfLinkThatCannotBeFetchedIsRefusedOnSubmit() throws Exception {
        adminHome();
        // Port 1 on the local host is used so that fetching the PDF fails.
        Activity link = launch(InputReceiptActivity.class, new Intent().putExtra("url_data", "http://127.0.0.1:1/invoice.pdf"));
        click(link, R.id.input_receipt_submit);
        until(() -> "网络异常，请稍后再试1".equals(ShadowToast.getTextOfLatestToast()));
        // After the network-error toast the screen must stay open rather than finish.
        assertFalse(link.isFinishing());
    }
}
