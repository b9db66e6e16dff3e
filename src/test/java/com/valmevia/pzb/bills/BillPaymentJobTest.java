/*
 * Drives bill payment end to end against the test server. Requests are created and submitted for
 * payment with the BillsSupport helpers, ticked in PiaoPayActivity, confirmed, and paid with the
 * pay password. tickAndConfirm is the shared path from the payout list to the confirmation screen,
 * and it expects a request of 88 to be listed, so callers must create and submit one first. Later
 * steps read the balance and the payee lists that earlier payments left behind, so the amounts and
 * fees asserted there follow from the steps before them in the same test.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ChukuanListActivity;
import com.valmevia.pzb.activity.ChukuanPayActivity;
import com.valmevia.pzb.activity.ChukuanRelationActivity;
import com.valmevia.pzb.activity.EditZhanghActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.PayCenterActivity;
import com.valmevia.pzb.activity.PayRecordActivity;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.activity.PaySucActivity1;
import com.valmevia.pzb.activity.PaySucActivity2;
import com.valmevia.pzb.activity.PayPassActivity3;
import com.valmevia.pzb.activity.PiaoPayActivity;
import com.valmevia.pzb.activity.PiaoPaySureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E12: approved requests paid from the company balance through the payout service's bill payment, payees paid kept for
 *  the payout lists; E7: the pay center shows the result. */
public class BillPaymentJobTest extends BillsSupport {

    /** The payout service's bill payment, one approved request ticked, up to the confirmation screen. */
    private Activity tickAndConfirm() throws Exception {
        // R.id.pjfk is the bill-payment entry of the payout list, and the class check confirms it
        // led to PiaoPayActivity.
        Activity chukuan = launch(ChukuanListActivity.class);
        click(chukuan, R.id.pjfk);
        Activity piao = next();
        assertEquals(PiaoPayActivity.class, piao.getClass());
        final ExpandableListView list = (ExpandableListView) piao.findViewById(R.id.listview);
        // The adapter exists only once the request list has loaded, so expanding group 0 any
        // earlier would fail.
        until(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so they can be searched and clicked.
        shadowOf(list).populateItems();
        assertTrue(shown(list), shown(list).contains("88.0"));
        // Child 0 is the expanded group's header, so child 1 is the first request row under it.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The total carries a service charge: the 88 ticked shows as 89.5, which is 1.5 on top of
        // the request's amount.
        assertEquals("合计:￥89.5", text(piao, R.id.heji));
        click(piao, R.id.fk);
        Activity sure = next();
        assertEquals(PiaoPaySureActivity.class, sure.getClass());
        return sure;
    }

    /** With no approved request to pay, 付款 asks for one. */
    @Test
    public void payWithNothingToPay() throws Exception {
        // adminHome runs before any request exists, so the payment list has nothing to tick.
        adminHome();
        Activity chukuan = launch(ChukuanListActivity.class);
        click(chukuan, R.id.pjfk);
        Activity piao = next();
        click(piao, R.id.fk);
        // The refusal comes as a dialog, so no next screen is read.
        assertTrue(dialogShown().contains("请选择具体付款业务！"));
    }

    /** Two taps on 付款 before the screen is left each send the ticked amount once. */
    @Test
    public void secondTapSendsTheSameSum() throws Exception {
        adminHome();
        // request makes a bill of 88 with purpose 办公费 and type 1; submit_aop then passes it to
        // payment with the signed-in user as payer, which is what puts it on the bill-payment
        // list.
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        Activity chukuan = launch(ChukuanListActivity.class);
        click(chukuan, R.id.pjfk);
        Activity piao = next();
        final ExpandableListView list = (ExpandableListView) piao.findViewById(R.id.listview);
        until(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The second tap comes while PiaoPayActivity is still showing, so its sum must equal the
        // first's rather than double or reset.
        click(piao, R.id.fk);
        click(piao, R.id.fk);
        // The sum sent is the request's 88, not the 89.5 shown with the fee; a missing extra would
        // read as the default 0 and fail.
        assertEquals(88.0, nextIntent().getDoubleExtra("sum", 0), 0);
        assertEquals(88.0, nextIntent().getDoubleExtra("sum", 0), 0);
    }

    /**
     * Pays one 88 request twice over: first with no recharge, which is refused for lack of
     * balance, then after a 100 recharge, which goes through the pay password to the success
     * screen and leaves 10.5 in the pay center.
     */
    @Test
    public void paidFromBalanceOnlyWhenItSuffices() throws Exception {
        adminHome();
        // This pay password is the 135790 typed on the password screen further down.
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));

        // This attempt runs before any recharge, so the balance cannot cover 89.5.
        click(tickAndConfirm(), R.id.btn);
        assertTrue(dialogShown().contains("余额不足，请到pc端充值！"));

        // A balance of 100 covers 89.5; tickAndConfirm runs again because the refused attempt left
        // the request unpaid.
        server.recharge(pref("cid"), 100);
        click(tickAndConfirm(), R.id.btn);
        Activity pass = next();
        assertEquals(PayPassActivity3.class, pass.getClass());
        // Typing the six digits is enough to complete the payment; no confirm tap follows.
        type(pass, R.id.code_edit1, "135790");
        Activity done = next();
        assertEquals(PaySucActivity2.class, done.getClass());

        // The pay center (E7) shows what is left and both movements.
        Activity home = launch(HomeNewActivity.class);
        android.view.View pay = fragment(home, com.valmevia.pzb.fragment.PaymentNewFragment.class).getView();
        // bishu being filled shows that the home screen's payment fragment has loaded before the
        // tabs are used.
        until(() -> text(pay, R.id.bishu).length() > 0);
        click(home, R.id.layout_user);
        fragment(home, UserFragment.class).getView().findViewById(R.id.layout_pay).performClick();
        Activity center = next();
        assertEquals(PayCenterActivity.class, center.getClass());
        // 10.5 is the 100 recharged less the 89.5 paid.
        until(() -> text(center, R.id.yue).equals("10.5"));
        click(center, R.id.layout_zd);
        Activity records = next();
        String rows = rows(records.getWindow().getDecorView(), R.id.listview);
        // Each amount is matched together with its label, so a sign cannot pass paired with the
        // wrong movement.
        assertTrue(rows, rows.contains("+￥100.0\n账户充值") && rows.contains("-￥89.5\n报销出款"));
    }

    /** E7: records the stand-in refuses (a sign-in no longer valid) take the loader away and say 加载失败. */
    @Test
    public void recordsFailedToLoad() throws Exception {
        // The server does not accept this token, so loading the records fails.
        new SharedPreferencesHelper(app, "").put("token", "T0000000000000000");
        Activity records = launch(PayRecordActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // frame holds the loader, and it must be hidden once the failure is reported.
        assertEquals(View.GONE, records.findViewById(R.id.frame).getVisibility());
    }

    /**
     * Makes two payments to different payees, a typed transfer and a bill payment, then finds both
     * payees in the payout list, ChukuanRelationActivity and EditZhanghActivity, and checks that
     * tapping a kept payee opens a transfer that can be sent again.
     */
    @Test
    public void payeesPaidAreKept() throws Exception {
        adminHome();
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        // 1000 covers both payments and their fees, leaving 809.
        server.recharge(pref("cid"), 1000);

        // A transfer typed on ZhuanZActivity, its bank found from the card number.
        Activity chukuan = launch(ChukuanListActivity.class);
        click(chukuan, R.id.zhzz);
        Activity transfer = next();
        // Waits for the balance to load before anything is typed into the form.
        until(() -> text(transfer, R.id.yue).length() > 0);
        type(transfer, R.id.edit_hm, "北京供货有限公司");
        type(transfer, R.id.edit_kh, "6222020000001234");
        // The bank is looked up from the card number, so edit_kh must be filled before layout_bank
        // is tapped.
        click(transfer, R.id.layout_bank);
        until(() -> text(transfer, R.id.bank).equals("中国工商银行"));
        type(transfer, R.id.edit_qian, "100");
        type(transfer, R.id.edit_fy, "货款");
        click(transfer, R.id.btn);
        Activity sure = next();
        assertEquals(ChukuanPayActivity.class, sure.getClass());
        // The transfer of 100 carries the same 1.5 service fee that the bill payment adds.
        assertEquals("￥1.5", text(sure, R.id.fuwufei));
        click(sure, R.id.btn);
        type(next(), R.id.code_edit1, "135790");
        Activity paid = next();
        assertEquals(PaySucActivity1.class, paid.getClass());
        assertEquals("1.5", text(paid, R.id.sxf));

        // A payment request to 收款公司 paid by bill payment.
        String wf = request("2", "88", "办公费");
        // request names 收款公司 at 工商银行 as the third party, so this payment adds the second payee.
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        // The 898.5 left after the transfer covers 89.5, so the refusal dialog does not appear.
        click(tickAndConfirm(), R.id.btn);
        type(next(), R.id.code_edit1, "135790");
        assertEquals(PaySucActivity2.class, next().getClass());

        // Both payees are listed where a payee is picked, and the bill's payee can be paid again by transfer.
        Activity payees = launch(ChukuanListActivity.class);
        String listed = rows(payees.getWindow().getDecorView(), R.id.listview);
        // The transfer's payee is matched by name, bank and card number; the bill's payee is
        // matched by name and bank only.
        assertTrue(listed, listed.contains("北京供货有限公司\n中国工商银行\n6222020000001234") && listed.contains("收款公司\n工商银行"));
        assertTrue(rows(launch(ChukuanRelationActivity.class).getWindow().getDecorView(), R.id.listview).contains("收款公司"));
        Activity pick = launch(EditZhanghActivity.class, new Intent().putExtra("zhanghu", ""));
        assertTrue(rows(pick.getWindow().getDecorView(), R.id.listview).contains("北京供货有限公司"));
        tapRow(payees.getWindow().getDecorView(), R.id.listview, 1);
        Activity again = next();
        until(() -> text(again, R.id.yue).length() > 0);
        assertEquals("809.0", text(again, R.id.yue));  // 1000 less the transfer (100 + 1.5) and the bill payment (88 + 1.5)
        type(again, R.id.edit_qian, "50");
        type(again, R.id.edit_fy, "尾款");
        click(again, R.id.btn);
        // The check stops at the intent fired, so the confirmation screen is only identified by
        // its class name.
        assertEquals(ChukuanPayActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
