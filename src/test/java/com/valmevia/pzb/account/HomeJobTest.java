/*
 * Checks the home screen after sign-in: the copied-link offer, the four bottom tabs and the user
 * tab's details; then the overview and the message list for pending requests; then an employee's
 * pay-slip tab on a slow network and after approval. Bills, workflows, employees and payroll are
 * created with direct post() calls to the server. The screens are then opened and polled with
 * until() or untilShown() until their asynchronous replies show. employeeHome clears the saved
 * preferences so the sign-in that follows is the employee's.
 */
package com.valmevia.pzb.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.InputReceiptActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.MessageActivity;
import com.valmevia.pzb.fragment.CaiShuiFragment;
import com.valmevia.pzb.fragment.CompFragment;
import com.valmevia.pzb.fragment.FirstNewFragment;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.fragment.WorkFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A6 home and its tabs, the copied-link offer; A7 the overview's counts and messages. */
public class HomeJobTest extends AccountSupport {

    @Test
    public void fourTabsAndTheCopiedLinkOffer() throws Exception {
        String link = "https://fp.example/e/0123456789";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        Activity home = overviewLoaded(adminHome());
        AlertDialog offer = (AlertDialog) dialogWith("检测到您复制了链接");
        // Accepting the offer must pass the copied link to InputReceiptActivity as url_data.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent importing = nextIntent();
        assertEquals(InputReceiptActivity.class.getName(), importing.getComponent().getClassName());
        assertEquals(link, importing.getStringExtra("url_data"));

        assertEquals(FirstNewFragment.class, tab(home));
        // The overview's tab strip must list its three sections in this order, each on its own
        // line of shown()'s text.
        assertTrue(shown(home.findViewById(R.id.home_sliding_tab)).contains("票据\n审批\n付款"));
        click(home, R.id.layout_fapiao);
        assertEquals(CaiShuiFragment.class, tab(home));
        assertEquals(COMPANY, text(home, R.id.comp_name));
        click(home, R.id.layout_gong);
        assertEquals(WorkFragment.class, tab(home));
        click(home, R.id.layout_user);
        assertEquals(UserFragment.class, tab(home));
        String me = shown(home.findViewById(R.id.fragment_container));
        // The user tab must show the admin's name, company and phone.
        assertTrue(me, me.contains("张三") && me.contains(COMPANY) && me.contains("电话：" + ADMIN_PHONE));
    }

    /** A reimbursement request of the signed-in user, the user its approver; returns the workflow id. */
    private String request(String money, String no) throws Exception {
        // The user id and company id come from the preferences saved at sign-in.
        String uid = pref("userid"), cid = pref("cid");
        // Each caller passes its own number (5566, 5567, 5568) and amount; the bill id from the
        // reply is what submit_bill takes.
        JSONObject bill = data(post("upload_bill", "userid", uid, "cid", cid, "ScanStr", "01,04,1100," + no + "," + money + ",20240101,1234"));
        // The user is set as the approver of his own request, so it is waiting on him.
        return data(post("submit_bill", "userid", uid, "cid", cid, "billids", bill.getJSONObject("result").getJSONObject("info").getString("bill_id"),
                "bill_newtype", "1", "approve_userid", uid, "bill_reason", "差旅")).getString("workflow_id");
    }

    @Test
    public void pendingApprovalShowsOnTheOverviewAndInMessages() throws Exception {
        adminHome();
        request("88.50", "5566");

        // With a session already saved, the activity started next is taken as the home screen,
        // with no login input.
        launch(LoginActivity.class);
        Activity home = next();
        // The approval section must gain a dot while the payment section has none.
        untilShown(home.findViewById(R.id.home_sliding_tab), "审批 •");
        assertTrue(!shown(home.findViewById(R.id.home_sliding_tab)).contains("付款 •"));

        home.findViewById(R.id.ling).performClick();
        Activity messages = next();
        assertEquals(MessageActivity.class, messages.getClass());
        // The message shows the amount as 88.5, not as the "88.50" that was posted.
        untilShown(messages, "张三 的申请 88.5 元");

        // To pay, and one's own rejected request: system prompts too, not announcements or scheduled pushes.
        post("submit_aop", "userid", pref("userid"), "workflowid", request("30", "5567"), "type", "1", "payment_userid", pref("userid"));
        // Type 1 with a payment user sends the 30 request on for payment; type 3 with a reason
        // rejects the 12 request.
        post("submit_aop", "userid", pref("userid"), "workflowid", request("12", "5568"), "type", "3", "reject_reason", "重复");
        final android.widget.ListView list = launch(MessageActivity.class).findViewById(R.id.listview);
        final StringBuilder all = new StringBuilder();
        until(() -> {
            all.setLength(0);
            // The text of every row is rebuilt on each poll, and polling stops once the rejection
            // posted last shows up.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) all.append(shown(list.getAdapter().getView(i, null, list)));
            return all.toString().contains("张三 的申请 12.0 元");
        });
        // Split into 4 parts means three occurrences with text after the last one: the 88.5
        // approval, the 30 payment and the 12 rejection.
        assertTrue(all.toString(), all.toString().contains("张三 的申请 30.0 元") && all.toString().split("系统提示").length == 4);
        assertTrue(all.toString(), !all.toString().contains("公告") && !all.toString().contains("定时推送"));
    }

    /** An employee in post (李四) of the admin's company, this month's payroll made, not yet approved; he signs in. */
    private Activity employeeHome() throws Exception {
        adminHome();
        // add_emp returns the new employee's id; confirm_rz is posted for it, and create_sala
        // makes this month's payroll.
        String li = data(post("add_emp", "companyid", pref("cid"), "name", "李四", "mobile", "13900000002", "jobtype", "会计")).getString("id");
        post("confirm_rz", "userid", li);
        post("create_sala", "cid", pref("cid"), "createdate", thisMonth());
        // Registering his mobile gives the employee a password to sign in with.
        post("register", "mobile", "13900000002", "password", PASSWORD);
        // Clearing the preferences drops the admin's saved session, so the next signIn is the
        // employee's.
        new SharedPreferencesHelper(app, "").clear();
        return signIn("13900000002", PASSWORD);
    }

    /** A6: on a slow network, an employee leaves his 工资单 tab for 工作 before its reply lands; back on it, it shows him. */
    @Test
    public void paySlipTabLeftBeforeItsReply() throws Exception {
        Activity home = settled(employeeHome());
        // Both taps happen while replies are delayed, so the tab switches to 工作 before the reply
        // for 工资单 has landed.
        try (AutoCloseable slow = slowNetwork()) {
            click(home, R.id.layout_fapiao);
            click(home, R.id.layout_gong);
        }
        // Settling after the slow block lets the late reply land while the work tab is showing;
        // the tab must stay WorkFragment.
        settled(home);
        assertEquals(WorkFragment.class, tab(home));
        click(home, R.id.layout_fapiao);
        assertEquals(CompFragment.class, tab(home));
        // Going back must show CompFragment with the employee's name.
        untilShown(home.findViewById(R.id.fragment_container), "李四");
    }

    /** A6: the 工资单 tab, empty while the month waits for approval, lists the month when he comes back to the app after it is approved. */
    @Test
    public void paySlipListedOnReturnOnceApproved() throws Exception {
        employeeHome();
        // The activity is built through a controller so the test can later drive its lifecycle.
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        final Activity home = settled(controller.get());
        click(home, R.id.layout_fapiao);
        final ListView list = home.findViewById(R.id.listview);
        // While the month waits for approval, the list is hidden.
        until(() -> list.getVisibility() == View.GONE);
        // queren approves the month on the server.
        post("queren", "cid", pref("cid"), "date", thisMonth());
        // The pause, stop, start and resume cycle stands for leaving the app and coming back,
        // after which the tab must reload.
        controller.pause().stop().start().resume();
        until(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first row must show this month.
        assertTrue(shown(list.getAdapter().getView(0, null, list)).contains(thisMonth()));
    }
}
