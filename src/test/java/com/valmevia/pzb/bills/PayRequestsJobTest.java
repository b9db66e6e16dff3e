/*
 * Exercises paying approved requests from the home tab "付款" and switching the reimbursement
 * payment service on and off. Setup goes through direct posts to the server: a pay password, an
 * approved workflow, or the service itself. The tests then sign in again so the stored login
 * reflects that setup before the screens are driven. The service state is mirrored in the
 * preference service3 as "Y" or "N", which is checked after each switch, including when the reply
 * is slow, refused or never comes.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BaoXiaoH5Activity;
import com.valmevia.pzb.activity.BaoXiaoHistoryActivity;
import com.valmevia.pzb.activity.BaoXiaoListNewActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.PayPassActivity1;
import com.valmevia.pzb.activity.PaySucActivity;
import com.valmevia.pzb.activity.ShebaoPayActivity;
import com.valmevia.pzb.fragment.PaymentNewFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * E6: the home tab "付款" lists the approved requests the user pays; E11: the reimbursement payment
 * service switched on from there, the requests paid from the company balance, then listed in its history.
 */
public class PayRequestsJobTest extends BillsSupport {

    /** The home tab "付款" once its reply is shown. */
    private View payTab() throws Exception {
        View pay = fragment(launch(HomeNewActivity.class), PaymentNewFragment.class).getView();
        // A filled bishu means the tab's reply has arrived; callers read counts and amounts only
        // after this.
        until(() -> text(pay, R.id.bishu).length() > 0);
        return pay;
    }

    /** Signed out and in again, so the login reply carries what was set up since. */
    private void signInAgain() throws Exception {
        // Clearing the preferences drops the stored login, so the new sign-in brings back values
        // set up since, such as service3.
        new SharedPreferencesHelper(app, "").clear();
        signIn(ADMIN_PHONE, PASSWORD);
    }

    @Test
    public void approvedRequestPaidThroughTheService() throws Exception {
        adminHome();
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        signInAgain();
        String wf = request("1", "88", "办公费");
        request("1", "12", "交通费");
        // Approves only the 88 request, with the user as payer; the 12 one stays unapproved, so
        // the tab counts one request totalling 88.0.
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));

        // E6: only the approved one waits for payment; without the service, paying leads to its page.
        View pay = payTab();
        assertEquals("1", text(pay, R.id.bishu));
        assertEquals("88.0", text(pay, R.id.ze));
        pay.findViewById(R.id.fk).performClick();
        Activity h5 = next();
        // The service is still off here, so tapping pay opens the service's page rather than the
        // payment screen.
        assertEquals(BaoXiaoH5Activity.class, h5.getClass());

        // E11: the service switched on.
        ((CompoundButton) h5.findViewById(R.id.swich)).setChecked(true);
        assertTrue(dialogShown().contains("您已成功开通报销付款服务！"));
        dialogClick(R.id.button);
        // Confirming the success dialog closes the page and turns service3 to Y.
        assertTrue(h5.isFinishing());
        assertEquals("Y", pref("service3"));

        // Tops the company balance up to 100, which the payment screen shows as ￥100.0, enough for
        // the 88.
        server.recharge(pref("cid"), 100);
        pay = payTab();
        pay.findViewById(R.id.fk).performClick();
        Activity sure = next();
        assertEquals(ShebaoPayActivity.class, sure.getClass());
        // The payment screen receives the approved workflow's id as ids.
        assertEquals(wf, sure.getIntent().getStringExtra("ids"));
        until(() -> text(sure, R.id.yue).equals("￥100.0"));
        click(sure, R.id.btn);
        Activity pass = next();
        assertEquals(PayPassActivity1.class, pass.getClass());
        // Typing the six-digit password set by updatesetpass is enough to reach the success
        // screen; no separate confirm tap is made.
        type(pass, R.id.code_edit1, "135790");
        Activity done = next();
        assertEquals(PaySucActivity.class, done.getClass());

        // Nothing is left to pay; the service's history lists the payment.
        Activity list = launch(BaoXiaoListNewActivity.class);
        until(() -> text(list, R.id.bishu).equals("0"));
        click(list, R.id.history);
        Activity history = next();
        assertEquals(BaoXiaoHistoryActivity.class, history.getClass());
        until(() -> shown(history.getWindow().getDecorView()).contains("88.0"));
    }

    @Test
    public void serviceSwitchedOff() throws Exception {
        adminHome();
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        // Service 10003 is switched on at the server before signing in, so service3 reads Y
        // without the switch being touched.
        post("submit_service", "cid", pref("cid"), "serviceid", "10003");
        signInAgain();
        assertEquals("Y", pref("service3"));
        Activity list = launch(BaoXiaoListNewActivity.class);
        until(() -> text(list, R.id.bishu).equals("0"));
        // With nothing waiting for payment, tapping pay is refused with a dialog asking for a
        // specific payment.
        click(list, R.id.fk);
        assertTrue(dialogShown().contains("请选择具体付款业务！"));
        dialogClick(R.id.button);

        Activity h5 = launch(BaoXiaoH5Activity.class);
        CompoundButton swich = (CompoundButton) h5.findViewById(R.id.swich);
        assertTrue(swich.isChecked());
        swich.setChecked(false);
        assertTrue(dialogShown().contains("您已成功关闭报销付款服务！"));
        assertEquals("N", pref("service3"));

        // Switched on and left before the reply lands: on all the same, and no dialog on the closed screen.
        Activity left = launch(BaoXiaoH5Activity.class);
        // Dialogs are reset so the null check below sees only dialogs raised after the switch.
        ShadowDialog.reset();
        try (AutoCloseable slow = slowNetwork()) {
            ((CompoundButton) left.findViewById(R.id.swich)).setChecked(true);
            // The page is left while the network is slow, so the reply lands after the screen
            // closes; the service must still end up on, with no dialog shown.
            click(left, R.id.fan);
        }
        until(() -> "Y".equals(pref("service3")));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** The switch turned on or off while the login has expired or the network is down: set back, with a toast. */
    @Test
    public void serviceSwitchSetBackWhenItFails() throws Exception {
        adminHome();
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        signInAgain();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        String token = pref("token");
        // A login the server no longer knows: it refuses with businessCode "-1".
        prefs.put("token", "T0");
        CompoundButton swich = (CompoundButton) launch(BaoXiaoH5Activity.class).findViewById(R.id.swich);
        swich.setChecked(true);
        until(() -> "开通失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the switch is set back to off and service3 stays N.
        assertFalse(swich.isChecked());
        assertEquals("N", pref("service3"));

        post("submit_service", "cid", pref("cid"), "serviceid", "10003");
        // The service is switched on at the server and service3 set to Y by hand, so the next page
        // opens with the switch on.
        prefs.put("service3", "Y");
        CompoundButton on = (CompoundButton) launch(BaoXiaoH5Activity.class).findViewById(R.id.swich);
        on.setChecked(false);
        until(() -> "关闭失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(on.isChecked());
        assertEquals("Y", pref("service3"));

        // The network down.
        prefs.put("token", token);
        // With the server stopped, both directions must fail the same way as with the refused
        // login: a toast, the switch set back and the preference unchanged.
        server.stop();
        // The toast is reset so the wait below cannot match the earlier 关闭失败 toast.
        ShadowToast.reset();
        on.setChecked(false);
        until(() -> "关闭失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(on.isChecked());
        assertEquals("Y", pref("service3"));
        // service3 is set to N so the fresh page opens with the switch off and a failed switch-on
        // can be checked as well.
        prefs.put("service3", "N");
        CompoundButton off = (CompoundButton) launch(BaoXiaoH5Activity.class).findViewById(R.id.swich);
        off.setChecked(true);
        until(() -> "开通失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(off.isChecked());
        assertEquals("N", pref("service3"));
    }

    @Test
    public void payTappedTwiceKeepsTheAmount() throws Exception {
        adminHome();
        post("submit_service", "cid", pref("cid"), "serviceid", "10003");
        signInAgain();
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        Activity list = launch(BaoXiaoListNewActivity.class);
        until(() -> text(list, R.id.bishu).equals("1"));
        click(list, R.id.fk);
        // The first tap starts the next screen with money 88.0; the second must start
        // ShebaoPayActivity with the same 88.0 again.
        assertEquals("88.0", nextIntent().getStringExtra("money"));
        click(list, R.id.fk);
        Intent again = nextIntent();
        assertEquals(ShebaoPayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("88.0", again.getStringExtra("money"));
    }

    @Test
    public void payTabTappedTwiceKeepsTheAmount() throws Exception {
        adminHome();
        post("submit_service", "cid", pref("cid"), "serviceid", "10003");
        signInAgain();
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        View pay = payTab();
        pay.findViewById(R.id.fk).performClick();
        assertEquals("88.0", nextIntent().getStringExtra("money"));
        // The same check as on the list screen, made through the home tab's pay button.
        pay.findViewById(R.id.fk).performClick();
        Intent again = nextIntent();
        assertEquals(ShebaoPayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("88.0", again.getStringExtra("money"));
    }

    /** The home tab "付款", empty at first, lists a request approved since when the home screen comes back. */
    @Test
    public void payTabShowsARequestApprovedSinceItWasEmpty() throws Exception {
        adminHome();
        // Built with a controller so the home screen can be paused and resumed instead of
        // relaunched.
        ActivityController<HomeNewActivity> home = Robolectric.buildActivity(HomeNewActivity.class).setup();
        View pay = fragment(home.get(), PaymentNewFragment.class).getView();
        until(() -> text(pay, R.id.bishu).equals("0"));
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        // A request approved while the tab showed 0 must appear after resume, its amount written
        // as 88.0元.
        home.pause().resume();
        until(() -> text(pay, R.id.bishu).equals("1"));
        String rows = rows(pay, R.id.listview);
        assertTrue(rows, rows.contains("88.0元"));
    }
}
