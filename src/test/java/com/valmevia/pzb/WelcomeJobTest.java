package com.valmevia.pzb;

import android.app.Activity;

import com.valmevia.pzb.activity.GuideActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A1: the first launch shows the guide, which leads to login and is not shown again. */
public class WelcomeJobTest extends JobSupport {

    @Test
    public void firstLaunchShowsGuideThenLogin() throws Exception {
        launch(WelcomeActivity.class);
        Activity guide = next();
        assertEquals(GuideActivity.class, guide.getClass());
        click(guide, R.id.start);
        assertEquals(LoginActivity.class, next().getClass());

        launch(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
