package com.valmevia.pzb;

import android.app.Activity;

import com.valmevia.pzb.activity.WelcomeActivity;

import org.junit.Test;

/**
 * The start command (README): the server stand-in, MyApplication and WelcomeActivity under
 * Robolectric, following the app through the guide to the login screen and printing each screen.
 * Left out of the test run; started by name with -Dtest=StartApp.
 */
public class StartApp extends JobSupport {

    private static void print(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName());
        System.out.print(shown(a.getWindow().getDecorView()));
    }

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + app.mHeaderUrl);
        print(launch(WelcomeActivity.class));
        Activity guide = next();
        print(guide);
        click(guide, R.id.start);
        print(next());
    }
}
