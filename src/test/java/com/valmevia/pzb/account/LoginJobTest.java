/*
 * Signs in through the shared account helpers and checks where each outcome lands and which flags
 * end up in preferences. With one company the admin goes straight to HomeNewActivity, and a later
 * LoginActivity forwards at once. With two companies a picker appears, and the choice sets login,
 * auth2 and service2 from that company. An unconfirmed joiner goes to WaitActivity, and a wrong
 * password or empty fields each get a dialog.
 */
package com.valmevia.pzb.account;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DaiRuZhiActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.WaitActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A1 (stored login) and A2: log in, company picker, routing, refusals. */
public class LoginJobTest extends AccountSupport {

    @Test
    public void oneCompanyGoesHomeAndIsRemembered() throws Exception {
        assertEquals(HomeNewActivity.class, adminHome().getClass());
        assertEquals("Y", pref("login"));
        assertEquals("Y", pref("auth0"));
        assertEquals(COMPANY, pref("company_name"));

        // With login stored as Y, relaunching the login screen forwards to home instead of waiting
        // for input.
        launch(LoginActivity.class);
        assertEquals(HomeNewActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void severalCompaniesOfferThePickerAndSetTheChosenOnesFlags() throws Exception {
        // The first company gets service 10002. A second company is then registered, and it adds
        // the admin phone as staff with authority 2, so the admin belongs to both.
        JSONObject first = company();
        post("submit_service", "cid", first.getString("cid"), "serviceid", "10002");
        JSONObject second = data(post("register", "mobile", "13800000002", "password", PASSWORD, "company", "第二贸易有限公司", "name", "李四"));
        JSONObject staff = data(post("add_emp", "companyid", second.getString("cid"), "name", "张三", "mobile", ADMIN_PHONE));
        post("add_auth", "userid", staff.getString("id"), "authorityids", "2");

        login(ADMIN_PHONE, PASSWORD);
        dialogWith("第二贸易有限公司");
        // Item 1 is the second company, where the admin has authority 2 but no paid service, so it
        // routes to DaiRuZhiActivity and login stays N.
        pickItem(1);
        assertEquals(DaiRuZhiActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("N", pref("login"));
        assertEquals("Y", pref("auth2"));
        assertEquals("N", pref("service2"));

        login(ADMIN_PHONE, PASSWORD);
        // Picking the first company overwrites the flags that the previous pick set.
        pickItem(0);
        assertEquals(HomeNewActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(first.getString("cid"), pref("cid"));
        assertEquals("Y", pref("service2"));
        assertEquals("Y", pref("login"));
        assertEquals("N", pref("auth2"));
    }

    @Test
    public void pendingJoinerWaitsAndWrongOrEmptyInputIsAnswered() throws Exception {
        JSONObject c = company();
        post("register", "mobile", "13800000003", "password", PASSWORD);
        // The joiner is added by addempinfo and never confirmed, which is why login leads to the
        // waiting screen.
        post("addempinfo", "companyid", c.getString("cid"), "pid", c.getString("userid"), "name", "王五", "mobile", "13800000003");
        login("13800000003", PASSWORD);
        assertEquals(WaitActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("N", pref("login"));

        login(ADMIN_PHONE, "wrong1");
        dialogWith("账号或密码错误");

        login(ADMIN_PHONE, "");
        dialogWith("请输入手机号和密码");
    }
}
