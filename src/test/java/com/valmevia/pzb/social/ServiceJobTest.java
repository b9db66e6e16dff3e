/*
 * Covers turning the agency service on and off, and paying reimbursements from the company
 * balance. serviceSwitch walks from home to the switch screen. request300 creates and submits a
 * bill of 300 on the server and returns its workflow id. payout opens the payment screen for given
 * ids and waits until the balance has loaded. The expected balances come from recharge amounts
 * made on the test server.
 */
package com.valmevia.pzb.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BaoXiaoH5Activity;
import com.valmevia.pzb.activity.PayPassActivity1;
import com.valmevia.pzb.activity.PaySucActivity;
import com.valmevia.pzb.activity.SetPaypassActivity;
import com.valmevia.pzb.activity.SheBaoDailiActivity;
import com.valmevia.pzb.activity.SheBaoH5Activity;
import com.valmevia.pzb.activity.ShebaoPayActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D7 the agency service on and off, D10 paying out reimbursements. */
public class ServiceJobTest extends SocialSupport {

    /**
     * The path is home, then the fw tile, then the sbdl entry, then the switch screen.
     */
    private Activity serviceSwitch(Activity home) throws Exception {
        click(home, R.id.fw);
        Activity services = next();
        click(services, R.id.sbdl);
        return next();
    }

    /** D7: on from the service hub (then the hub opens the dashboard), off from the dashboard's menu. */
    @Test
    public void agencyServiceOnAndOff() throws Exception {
        // With admin(false, true), the switch opens SheBaoH5Activity and turning it on succeeds.
        // With admin(false, false) at 544, it asks for a pay password instead.
        Activity home = admin(false, true);
        Activity sw = serviceSwitch(home);
        assertEquals(SheBaoH5Activity.class, sw.getClass());
        ((CompoundButton) sw.findViewById(R.id.swich)).setChecked(true);
        dialogWith("您已成功开通社保服务！");
        assertEquals("Y", pref("service2"));
        click(home, R.id.fw);
        Activity services = next();
        click(services, R.id.sbdl);
        // Once the service is on, the same sbdl entry leads to SheBaoDailiActivity.
        assertEquals(SheBaoDailiActivity.class.getName(), nextIntent().getComponent().getClassName());

        Activity d = dashboard(home);
        click(d, R.id.heng);
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lay_fk).performClick();
        Activity off = next();
        assertTrue(((CompoundButton) off.findViewById(R.id.swich)).isChecked());
        ((CompoundButton) off.findViewById(R.id.swich)).setChecked(false);
        dialogWith("您已成功关闭社保服务！");
        assertEquals("N", pref("service2"));
    }

    /** D7: without a pay password the switch sends the admin to set one first. */
    @Test
    public void switchOnWithoutPayPasswordAsksForOne() throws Exception {
        Activity sw = serviceSwitch(admin(false, false));
        ((CompoundButton) sw.findViewById(R.id.swich)).setChecked(true);
        Intent i = nextIntent();
        assertEquals(SetPaypassActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("from"));
        // This passes whether service2 is empty or "N", and fails if it is "Y".
        assertEquals("", pref("service2").replace("N", ""));
    }

    /** A submitted reimbursement request of 300 by the admin; returns its workflow id. */
    private String request300() throws Exception {
        // The 300.00 in ScanStr is the amount that payout passes as "money".
        String bill = data(post("upload_bill", "userid", adminId, "cid", cid, "ScanStr", "01,10,1100,2233,300.00,20240101,9999"))
                .getJSONObject("result").getJSONObject("info").getString("bill_id");
        return data(post("submit_bill", "userid", adminId, "cid", cid, "billids", bill, "bill_newtype", "1",
                "approve_userid", adminId, "bill_reason", "差旅")).getString("workflow_id");
    }

    /**
     * "cou" is the person count, shown as "1 人". "ids" is the workflow id, or empty when only the
     * balance is read.
     */
    private Activity payout(String ids) throws Exception {
        Intent i = new Intent();
        i.putExtra("money", "300");
        i.putExtra("cou", "1");
        i.putExtra("ids", ids);
        final Activity pay = launch(ShebaoPayActivity.class, i);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text(pay, R.id.yue).startsWith("￥");
            }
        });
        return pay;
    }

    /** D10: the balance must cover the money and 1.5 a person; the pay password is checked; both are paid from the balance, to the fen. */
    @Test
    public void payoutChecksBalanceAndPayPassword() throws Exception {
        admin(true, "10003");
        String wf = request300();
        // 301 is below 300 + 1.5 = 301.5, so the payment is refused.
        server.recharge(cid, 301);
        Activity pay = payout(wf);
        assertEquals("1 人", text(pay, R.id.people));
        assertEquals("￥1.5", text(pay, R.id.fuwufei));
        click(pay, R.id.btn);
        dialogWith("余额不足，请登录pc端账户中心充值！");

        // 301 + 100.1 = 401.1, which is the balance asserted at 588.
        server.recharge(cid, 100.1);
        pay = payout(wf);
        assertEquals("￥401.1", text(pay, R.id.yue));
        click(pay, R.id.btn);
        Activity pass = next();
        assertEquals(PayPassActivity1.class, pass.getClass());
        type(pass, R.id.code_edit1, "111111");
        dialogWith("密码输入有误！");
        clickInDialog(R.id.button);
        type(pass, R.id.code_edit1, "123456");
        assertEquals(PaySucActivity.class.getName(), nextIntent().getComponent().getClassName());
        // After payment, 401.1 − 301.5 = 99.6. Opening payout with no ids only reads the new
        // balance.
        assertEquals("￥99.6", text(payout(""), R.id.yue));
    }

    /** Without the payout service the button opens the payout switch, not the social-insurance one. */
    @Test
    public void payoutWithoutServiceOpensPayoutSwitch() throws Exception {
        // Without "10003", the button opens the reimbursement switch (BaoXiaoH5Activity).
        admin(true);
        click(payout(""), R.id.btn);
        assertEquals(BaoXiaoH5Activity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
