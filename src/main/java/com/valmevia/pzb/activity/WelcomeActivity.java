/*
 * Shows a full-screen splash, then after one second opens either the guide screen or the login
 * screen, depending on a stored guide value. init runs first because it sets the handler, the
 * version URL, the preferences helper and guide, which the later steps use; getVersionName stores
 * the installed version. getVersion asks the server for the latest version. A match leads to the
 * same delayed navigation, a mismatch stores login as N and offers an update that starts
 * UpdateService with the download URL, and any businessCode other than "1" shows the server's
 * message. The network callback works off the UI thread, so its UI steps are posted through
 * myHandler.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.service.UpdateService;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {

    /**
     * Read once in init. An empty value leads to GuideActivity, and any other value leads to
     * LoginActivity.
     */
    private String guide;
    /**
     * Set from the server reply before dialogError is posted, and read there as the dialog text.
     */
    private String message;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String mGetversion;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Filled by getVersionName. getVersion compares it with the server's version, so
     * getVersionName must run before a reply arrives, or the comparison calls equals on null.
     */
    private String versionName;
    /**
     * Download address taken from the server reply's app_url and handed to UpdateService when the
     * user accepts the update.
     */
    private String redirectUrl;
    /**
     * Kept so that onDestroy can cancel the pending navigation if the activity is destroyed within
     * the one-second delay.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // The order matters: login's task reads guide, which init sets, and getVersionName fills
        // versionName for any later version check.
        init();
        getVersionName();
        login();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        mGetversion = mContext.mHeaderUrl + getString(R.string.get_version);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        guide = sharedPreferencesHelper.getSharedPreference("guide", "").toString();
    }

    public void login() {
        timer = new Timer();
        // The TimerTask runs on the Timer's own background thread once 1000 ms have passed, not on
        // the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (guide.equals("") || guide.equals(null)) {
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // cancel drops any task that has not run yet, so a pending navigation cannot start a new
        // screen after this one is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void getVersion() {
        OkHttpUtils
                .get()
                .url(mGetversion)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A response body can be read only once, so it is read into a string here
                        // before parsing.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is handled. Any other code returns null with no dialog and
                        // no navigation from this path.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // When businessCode is "1", only the first element of data is read for
                            // version and app_url. An empty array would make getJSONObject(0)
                            // throw.
                            if (businessCode.equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                JSONObject obj = array.getJSONObject(0);
                                String version = obj.getString("version");
                                redirectUrl = obj.getString("app_url");
                                // Version strings are compared for exact equality. For example,
                                // installed "1.0.2" against server "1.0.3" goes to dialogTip, and
                                // so would a server version lower than the installed one.
                                if (versionName.equals(version)) {
                                    // Posted to myHandler because parseNetworkResponse does not
                                    // run on the UI thread.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Timer timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    if (guide.equals("") || guide.equals(null)) {
                                                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                                                        finish();
                                                    } else {
                                                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                                        finish();
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                } else {
                                    // The stored login value is set to N before the update prompt
                                    // appears.
                                    sharedPreferencesHelper.put("login", "N");
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogTip();
                                        }
                                    });
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so a network error causes no dialog and no
                        // navigation from this path.
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows message in the one-button alert layout. The button only dismisses the dialog, which
     * stays cancelable.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The attributes are written back unchanged; only the gravity set next changes the
        // dialog's placement.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    public void dialogTip() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        // Not cancelable, so the user can leave this prompt only through its button.
        builder.setCancelable(false);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("检测当前版本有更新，请更新");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(WelcomeActivity.this, UpdateService.class);
                intent.putExtra("url", redirectUrl);
                // From API 23 on, storage write access is granted at runtime. The service and the
                // progress dialog start only if requertPermission returns true; otherwise this tap
                // starts nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionManager.requertPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WelcomeActivity.this, 3);
                    if (b) {
                        startService(intent);
                        dialogDown();
                    }
                } else {
                    startService(intent);
                    dialogDown();
                }
            }
        });
    }


    /**
     * Non-cancelable progress dialog with no button, and nothing in this class dismisses it.
     */
    public void dialogDown() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_one, null);
        builder.setCancelable(false);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        alert.show();
        // The text view is looked up after show, which works because the layout was inflated into
        // v before the dialog was created.
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("正在下载...");
    }

    /**
     * Reads versionName from the installed package info, stores it in the field and returns it. If
     * the lookup throws NameNotFoundException, the method returns an empty string and leaves the
     * field unchanged.
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            Log.i("TAG", versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

}
