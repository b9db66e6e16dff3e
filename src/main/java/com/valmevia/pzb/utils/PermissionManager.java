/*
 * Runtime permission helpers. One checks a permission and requests it, and one probes the camera
 * by opening it. Two open a device maker's permission editor and fall back to the app's system
 * details page when that screen can't be started.
 */
package com.valmevia.pzb.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and the jumps to the system's permission settings.
 */
public class PermissionManager {

    /**
     * 检查权限，未授予时申请。Returns whether it is already granted; the answer to a request
     * comes to the activity's onRequestPermissionsResult with requestCode.
     */
    public static boolean requertPermission(String permission, Activity activity, int requestCode) {
        // A granted permission needs no prompt; the request below shows the system prompt and
        // returns at once, so false means only that the permission is not granted yet.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * 通过打开相机判断相机是否可用（6.0以下）
     */
    public static boolean cameraIsCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera; the null then fails on
            // the next line, is caught, and gives false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // Reading the parameters and writing them back makes the camera do work, which throws
            // when it is busy or blocked.
            camera.setParameters(parameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Released whenever it was opened, so the probe never keeps hold of the camera.
        if (camera != null) {
            camera.release();
        }
        return canUse;
    }

    /**
     * 跳转到华为权限管理页面, the app's settings page when it is not there
     */
    public static void gotoHuaweiPermission(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component; when it isn't installed, startActivity throws and the catch
            // opens the app's details page instead.
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            gotoAppSettings(activity);
        }
    }

    /**
     * 跳转到小米权限管理页面, the app's settings page when it is not there
     */
    public static void gotoMiuiPermission(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            // Tells the editor which app's permissions to show.
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            gotoAppSettings(activity);
        }
    }

    private static void gotoAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's name selects this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
