package com.valmevia.pzb.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.HuanfaListActivity;
import com.valmevia.pzb.activity.PayPassActivity;
import com.valmevia.pzb.activity.PaySucActivity;
import com.valmevia.pzb.activity.SalaChartActivity;
import com.valmevia.pzb.activity.SalaConfirmActivity;
import com.valmevia.pzb.activity.SalaDelayActivity;
import com.valmevia.pzb.activity.SalaPayActivity;
import com.valmevia.pzb.activity.SalaxyH5Activity;
import com.valmevia.pzb.activity.SalaxyNewActivity;
import com.valmevia.pzb.activity.SalaxyPersonActivity;
import com.valmevia.pzb.activity.SetPaypassActivity;
import com.valmevia.pzb.bean.SalaChart;
import com.valmevia.pzb.utils.HorizontalListView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5 approve and pay (offline, online, deferred), C6 the online pay service. */
public class PayJobTest extends PaySupport {

    /**
     * 李四's user id, set by month() and used by the deferred tests to change his salary type.
     */
    private String li;

    /** Admin (no pay) and 李四 (8000, no insurance), the month built. */
    private void month() throws Exception {
        // 李四's salary is posted before create_sala, and the month is built last.
        li = staff("李四", "13900000002");
        post("update_salaxy", "userid", li, "name", "salary", "value", "8000");
        post("create_sala", "cid", pref("cid"), "createdate", thisMonth());
    }

    private Activity chart() throws Exception {
        final Activity chart = launch(SalaChartActivity.class, new Intent().putExtra("date", thisMonth()).putExtra("from", "Salaxy"));
        // sfText stays empty until the chart's data has arrived, so its first text marks a loaded
        // chart.
        until(() -> !text(chart, R.id.sfText).equals(""));
        return chart;
    }

    private double balance() throws Exception {
        return new JSONObject(post("get_balance", "cid", pref("cid"))).getJSONObject("content").getJSONObject("data").getDouble("balance");
    }

    /** C5 offline: the month opened from the overview, approved, then paid by bank transfer. */
    @Test
    public void approveThenPayOffline() throws Exception {
        adminHome();
        month();
        final Activity over = launch(SalaxyNewActivity.class);
        until(() -> ((ListView) over.findViewById(R.id.listview)).getAdapter() != null);
        ListView lv = over.findViewById(R.id.listview);
        // The first row of the overview list opens the chart of the month just built.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        final Activity chart = next();
        until(() -> chart.findViewById(R.id.hezhun).getVisibility() == View.VISIBLE);
        // Before approval only hezhun shows; the pay button appears once the approval is confirmed
        // in the dialog.
        assertEquals(View.GONE, chart.findViewById(R.id.button).getVisibility());

        click(chart, R.id.hezhun);
        dialogButton(R.id.sure);
        until(() -> chart.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        click(chart, R.id.button);
        Activity confirm = next();
        assertTrue(confirm instanceof SalaConfirmActivity);
        click(confirm, R.id.sure);
        // Confirming with no payment method chosen is refused with "请选择方式".
        assertTrue(dialogShown().contains("请选择方式"));

        click(confirm, R.id.layout_fangshi);
        Activity type = next();
        click(type, R.id.layout_yh);
        click(type, R.id.sure);
        // The type screen's result intent is handed back by hand with result code 1, after which
        // the confirm screen shows 银行转账.
        shadowOf(confirm).receiveResult(new Intent(confirm, type.getClass()), 1, shadowOf(type).getResultIntent());
        assertEquals("银行转账", text(confirm, R.id.fangshi));
        click(confirm, R.id.sure);
        final Activity paid = next();
        // Once paid, button3 appears and the pay button is gone.
        until(() -> paid.findViewById(R.id.button3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, paid.findViewById(R.id.button).getVisibility());
    }

    /** C5 online: the fee is 2 a person (service price 10001); a balance short of pay + fee is refused. */
    @Test
    public void payOnlineNeedsPayAndFee() throws Exception {
        adminHome();
        month();
        post("submit_service", "cid", pref("cid"), "serviceid", "10001");
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "123456");
        // Subscribing to service 10001, setting the pay password and confirming the month all
        // happen on the server, so signInAgain is needed for service1 to read "Y".
        post("queren", "cid", pref("cid"), "date", thisMonth());
        signInAgain();
        assertEquals("Y", pref("service1"));

        Activity chart = chart();
        click(chart, R.id.button);
        Intent payIntent = nextIntent();
        final Activity pay = launch(SalaPayActivity.class, payIntent);
        // The fee is 2 a person for the two people in the month, admin and 李四: 2 × 2 = ￥4.
        until(() -> text(pay, R.id.fuwufei).equals("￥4"));
        // The chart total is shown with exactly one ".0": both "7910.0" and "7910" become
        // "￥7910.0".
        assertEquals("￥" + text(chart, R.id.sfText).replace(".0", "") + ".0", text(pay, R.id.money));
        click(pay, R.id.btn);
        assertTrue(dialogShown().contains("余额不足"));

        double total = Double.parseDouble(text(chart, R.id.sfText));
        // A balance of total + 3 is one short of total + 4 (pay plus fee), so it is still refused;
        // (int) truncates the expected balance prefix.
        server.recharge(pref("cid"), total + 3);
        final Activity pay2 = launch(SalaPayActivity.class, payIntent);
        until(() -> text(pay2, R.id.yue).startsWith("￥" + (int) (total + 3)));
        click(pay2, R.id.btn);
        assertTrue(dialogShown().contains("余额不足"));

        // One more brings the balance to exactly total + 4, so the password screen opens and the
        // payment leaves 0.
        server.recharge(pref("cid"), 1);
        final Activity pay3 = launch(SalaPayActivity.class, payIntent);
        until(() -> text(pay3, R.id.yue).startsWith("￥" + (int) (total + 4)));
        click(pay3, R.id.btn);
        Activity pass = next();
        assertTrue(pass instanceof PayPassActivity);
        type(pass, R.id.code_edit1, "123456");
        Activity done = next();
        assertTrue(done instanceof PaySucActivity);
        assertEquals(0, balance(), 0.001);
        final Activity after = chart();
        // The reloaded chart shows button3 once the month is paid.
        until(() -> after.findViewById(R.id.button3).getVisibility() == View.VISIBLE);
    }

    /** C5 deferred: 李四 on 缓发 is left out of the first payment (and its fee) and paid from the deferred list. */
    @Test
    public void deferredPayLater() throws Exception {
        adminHome();
        month();
        // salary_type 1 puts 李四 on 缓发 before the month is confirmed.
        post("update_adjust", "userid", li, "name", "salary_type", "value", "1");
        post("submit_service", "cid", pref("cid"), "serviceid", "10001");
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "123456");
        post("queren", "cid", pref("cid"), "date", thisMonth());
        signInAgain();
        server.recharge(pref("cid"), 10000);

        Activity chart = chart();
        // later = 8000 − (8000 − 5000) × 0.03 = 8000 − 90 = 7910.0, and string concatenation gives
        // "缓发￥7910.0".
        double later = 8000 - (8000 - 5000) * 0.03;
        assertEquals("缓发￥" + later, text(chart, R.id.huanfa));
        click(chart, R.id.button);
        Activity pay = next();
        // The fee shown is the fee charged: the admin alone, 李四's deferred row (status -1) left out.
        until(() -> !text(pay, R.id.yue).equals("") && text(pay, R.id.fuwufei).equals("￥2"));
        // Only the admin, who has no pay, is in the first payment, so the balance drops by the ￥2
        // fee alone: 10000 − 2 = 9998.
        assertEquals("1 人", text(pay, R.id.people));
        click(pay, R.id.btn);
        Activity pass = next();
        type(pass, R.id.code_edit1, "123456");
        assertTrue(next() instanceof PaySucActivity);
        assertEquals(10000 - 2, balance(), 0.001);

        final Activity part = chart();
        // fafanghuanfa shows while someone is still deferred and opens the list of deferred
        // people.
        until(() -> part.findViewById(R.id.fafanghuanfa).getVisibility() == View.VISIBLE);
        click(part, R.id.fafanghuanfa);
        final Activity list = next();
        assertTrue(list instanceof HuanfaListActivity);
        until(() -> text(list, R.id.ren).equals("总人数：1人"));
        click(list, R.id.fk);
        // Paying with nobody selected is refused; "all" selects 李四 before paying again.
        assertTrue(dialogShown().contains("请选择人员"));
        click(list, R.id.all);
        click(list, R.id.fk);
        final Activity delay = next();
        assertTrue(delay instanceof SalaDelayActivity);
        until(() -> text(delay, R.id.fuwufei).equals("￥2"));
        click(delay, R.id.btn);
        Activity pass2 = next();
        type(pass2, R.id.code_edit1, "123456");
        assertTrue(next() instanceof PaySucActivity);
        // The deferred payment costs his 7910 plus a ￥2 fee: 10000 − 2 − 7910 − 2 = 86.
        assertEquals(10000 - 2 - later - 2, balance(), 0.001);
        final Activity all = chart();
        // With the deferred pay settled, the chart shows button3.
        until(() -> all.findViewById(R.id.button3).getVisibility() == View.VISIBLE);
    }

    /** C5 deferred: 李四's row (缓发, status -1) in the approved month's table opens his pay screen. */
    @Test
    public void deferredRowOpensPerson() throws Exception {
        adminHome();
        month();
        post("update_adjust", "userid", li, "name", "salary_type", "value", "1");
        // Only confirmed here, with no service or password set, since just the table row is
        // needed.
        post("queren", "cid", pref("cid"), "date", thisMonth());
        Activity chart = chart();
        HorizontalListView lv = chart.findViewById(R.id.listview);
        // The row whose status is "-1" is 李四's deferred row; clicking it must start
        // SalaxyPersonActivity.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((SalaChart) lv.getAdapter().getItem(i)).getStatus().equals("-1")) lv.performItemClick(null, i, i);
        }
        Intent person = nextIntent();
        assertEquals(SalaxyPersonActivity.class.getName(), person.getComponent().getClassName());
    }

    /** C6: switched on from the chart's menu, the first time through setting the pay password; then off. */
    @Test
    public void onlineServiceOnAndOff() throws Exception {
        adminHome();
        month();
        // No pay password is set yet, so switching the service on must first open
        // SetPaypassActivity.
        assertEquals("false", pref("payPass"));
        Activity h5 = launch(SalaxyH5Activity.class);
        ((android.widget.CompoundButton) h5.findViewById(R.id.swich)).setChecked(true);
        Activity set = next();
        assertTrue(set instanceof SetPaypassActivity);
        type(set, R.id.code_edit1, "654321");
        dialogButton(R.id.button);
        // service1 turns "Y" only once the password is set and the service is on; the login
        // response then lists service_id 10001 and the server accepts 654321.
        until(() -> pref("service1").equals("Y"));
        assertEquals("true", pref("payPass"));
        assertTrue(post("login_new", "user_login", ADMIN_PHONE, "user_pass", PASSWORD).contains("\"service_id\":\"10001\""));
        assertTrue(post("pay_pass", "account_id", pref("account_id"), "pay_pass", "654321").contains("验证成功"));

        // Switching off on a fresh screen must set service1 to "N" and drop 10001 from the login
        // response.
        Activity h5off = launch(SalaxyH5Activity.class);
        ((android.widget.CompoundButton) h5off.findViewById(R.id.swich)).setChecked(false);
        until(() -> pref("service1").equals("N"));
        assertTrue(!post("login_new", "user_login", ADMIN_PHONE, "user_pass", PASSWORD).contains("\"service_id\":\"10001\""));
    }
}
