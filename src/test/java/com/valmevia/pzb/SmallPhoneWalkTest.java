package com.valmevia.pzb;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.valmevia.pzb.activity.CameraShowActivity;
import com.valmevia.pzb.activity.ForgetPwdActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.MessageActivity;
import com.valmevia.pzb.activity.RegisterActivity;
import com.valmevia.pzb.activity.SelectCompanyActivity;
import com.valmevia.pzb.activity.ServiceActivity;
import com.valmevia.pzb.activity.WelcomeActivity;
import com.valmevia.pzb.fragment.CaiShuiFragment;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.fragment.WorkFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The way in from the first screen on a phone of 360 by 740 dp, by touch: every control of each
 * screen on the way has a size and lies on the screen, and each tap at a control's centre reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest extends JobSupport {

    /** Fails on a shown control (clickable or editable) that is 0 px or, outside a scrolling view, off the screen. */
    private static void usable(View root) {
        idle();
        check(root, root.getWidth(), root.getHeight(), false);
    }

    private static void check(View v, int width, int height, boolean scrolled) {
        if (v.getVisibility() != View.VISIBLE) return;
        if ((v.isClickable() || v instanceof EditText) && !(v instanceof AbsListView)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            String where = name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
            assertTrue(where, v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(where, scrolled || at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= width && at[1] + v.getHeight() <= height);
        }
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        boolean scrolls = scrolled || v instanceof ScrollView || v instanceof AbsListView;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // a pager shows one page: the one at its scroll position
            if (v instanceof ViewPager && c.getLeft() != v.getScrollX()) continue;
            check(c, width, height, scrolls);
        }
    }

    private static String name(View v) {
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }

    private static void touch(Activity a, int id) {
        touch(a.getWindow().getDecorView(), id);
    }

    /** A finger's tap at the centre of the control, through the window of the screen or dialog. */
    private static void touch(View root, int id) {
        usable(root);
        View v = root.findViewById(id);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the control and opens the screen it starts, which must be of that class and usable. */
    private Activity open(Activity a, int id, Class<?> expected) throws Exception {
        touch(a, id);
        Activity next = next();
        assertEquals(expected, next.getClass());
        usable(next.getWindow().getDecorView());
        return next;
    }

    @Test
    public void everyControlOnTheWayInIsOnTheScreenAndTakesATouch() throws Exception {
        launch(WelcomeActivity.class);
        Activity guide = next();
        Activity login = open(guide, R.id.start, LoginActivity.class);
        open(login, R.id.register, RegisterActivity.class);
        open(login, R.id.forget, ForgetPwdActivity.class);
        open(login, R.id.join, SelectCompanyActivity.class);
        open(login, R.id.show, CameraShowActivity.class);

        touch(login, R.id.login);
        Dialog empty = dialogWith("请输入手机号和密码");
        touch(empty.getWindow().getDecorView(), R.id.button);
        assertFalse(empty.isShowing());

        post("register", "mobile", ADMIN_PHONE, "password", PASSWORD, "company", COMPANY, "name", "张三");
        type(login, R.id.phone, ADMIN_PHONE);
        type(login, R.id.pwd, PASSWORD);
        Activity home = settled(open(login, R.id.login, HomeNewActivity.class));
        usable(home.getWindow().getDecorView());
        open(home, R.id.ling, MessageActivity.class);
        open(home, R.id.fw, ServiceActivity.class);
        touch(home, R.id.layout_fapiao);
        assertEquals(CaiShuiFragment.class, tab(home));
        touch(home, R.id.layout_gong);
        assertEquals(WorkFragment.class, tab(home));
        touch(home, R.id.layout_user);
        assertEquals(UserFragment.class, tab(home));
        usable(home.getWindow().getDecorView());
    }
}
