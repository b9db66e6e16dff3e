package com.valmevia.pzb.staff;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.RegionForCompActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** B8: an employee's social-insurance city is chosen from the cities the service covers. */
public class SocialCityJobTest extends StaffSupport {

    @Test
    public void employeesCityIsChosen() throws Exception {
        Activity home = adminHome();
        String li = working("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_xianzhong);
        Activity rates = open();
        click(rates, R.id.layout_cs);
        Activity cities = open();
        row(cities, R.id.listview, "北京市");
        tapRow(cities, R.id.listview, "上海市");
        closes(cities);
        assertEquals("上海市", employee(li).getString("social_path"));
        resume(rates);
        shows(rates, "上海市");
    }

    /** The company's city picked with no network: the screen stays open and says the rates were not saved; a list that cannot load says so. */
    @Test
    public void companyCityPickedWithNoNetworkSaysSo() throws Exception {
        adminHome();
        Activity cities = launch(RegionForCompActivity.class);
        row(cities, R.id.listview, "上海市");
        server.stop();
        tapRow(cities, R.id.listview, "上海市");
        dialogWith("网络异常，请稍后重试");
        assertFalse(cities.isFinishing());

        launch(RegionForCompActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
