package com.valmevia.pzb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.vise.xsnow.http.ViseHttp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import butterknife.internal.DebouncingOnClickListener;
import server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: a fresh server stand-in on a free port of 127.0.0.1 for each test,
 * MyApplication pointed at it, and the steps a user takes (launch, type, click, follow the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    protected Server server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        server = new Server();
        server.start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.mHeaderUrl = server.getUrl();
        ViseHttp.CONFIG().baseUrl(server.getUrl());
        // ButterKnife's click debounce is static: a test that ends right after a click leaves it
        // off, and its re-enabling post is dropped with that test's looper.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** The intent of the screen the app started last, waiting for it. */
    protected Intent nextIntent() throws Exception {
        final Intent[] found = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = shadowOf(app).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Opens the screen the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity next() throws Exception {
        Intent intent = nextIntent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A form POST straight to the server stand-in (setting up data a test doesn't drive through screens). */
    protected String post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        return post(path, form.build());
    }

    /** A POST of the body straight to the server stand-in. */
    protected String post(String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(server.getUrl() + path).post(body).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Signs in through the login screen; returns the screen the app goes to. */
    protected Activity signIn(String phone, String password) throws Exception {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, password);
        click(login, R.id.login);
        return next();
    }

    /** A company registered with the server stand-in, its administrator signed in: the home screen. */
    protected Activity adminHome() throws Exception {
        post("register", "mobile", ADMIN_PHONE, "password", PASSWORD, "company", COMPANY, "name", "张三");
        return signIn(ADMIN_PHONE, PASSWORD);
    }

    protected static final String ADMIN_PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";
    protected static final String COMPANY = "测试科技有限公司";

    /** Every text a view tree shows, one line each: what a person sees on the screen. */
    public static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The dialog shown last, once it shows the text. */
    protected static Dialog dialogWith(final String text) throws Exception {
        final Dialog[] d = new Dialog[1];
        try {
            until(new Callable<Boolean>() {
                public Boolean call() {
                    d[0] = ShadowDialog.getLatestDialog();
                    return d[0] != null && d[0].isShowing() && shown(d[0].getWindow().getDecorView()).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog says " + text + (d[0] == null ? "" : ": " + shown(d[0].getWindow().getDecorView())));
        }
        return d[0];
    }

    /** The class of the home screen's tab on show. */
    protected static Class<?> tab(Activity home) {
        idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    /** Lets the home screen's first replies land before a test leaves its first tab, as a person would. */
    protected static Activity settled(Activity home) throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(40);
            idle();
        }
        return home;
    }

    /** A slow network: the app's requests wait until close(), which puts its usual client back. */
    protected static AutoCloseable slowNetwork() throws Exception {
        final Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        final OkHttpClient fast = OkHttpUtils.getOkHttpClient();
        final CompletableFuture<Void> held = new CompletableFuture<Void>();
        client.set(null, fast.newBuilder().addInterceptor(chain -> { held.join(); return chain.proceed(chain.request()); }).build());
        return () -> { held.complete(null); client.set(null, fast); };
    }

    /** This month as the app and the server stand-in write it. */
    protected static String thisMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** A value the app stored in its preferences. */
    protected String pref(String key) {
        return new SharedPreferencesHelper(app, "").getSharedPreference(key, "").toString();
    }

    /** The texts of the dialog shown last, waiting for one to show. */
    protected static String dialogShown() throws Exception {
        final Dialog[] d = new Dialog[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                d[0] = ShadowDialog.getLatestDialog();
                return d[0] != null && d[0].isShowing();
            }
        });
        return shown(d[0].getWindow().getDecorView());
    }
}
