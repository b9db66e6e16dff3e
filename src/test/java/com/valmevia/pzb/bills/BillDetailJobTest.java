/*
 * Uploads bills as the admin and works them through two detail screens. WorkflowInfoActivity
 * handles a photographed bill: its amount is corrected, a bill inside a pending request is
 * rejected so the request's total drops, and an inbox bill is retaken or deleted.
 * InvoiceInfoActivity handles a bill posted as a ScanStr: its detail is shown and it is deleted.
 * Once such a bill's request is approved and paid, opening it from its voucher lists that voucher.
 * Rows are opened by clicking each row's inner layout view, after rows() has been called on the
 * list.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CameraRainActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.InvoiceInfoActivity;
import com.valmevia.pzb.activity.WaitWorkActivity;
import com.valmevia.pzb.activity.WorkflowInfoActivity;
import com.valmevia.pzb.fragment.BillListFragment;
import com.valmevia.pzb.fragment.NoTrialFragment;
import com.valmevia.pzb.utils.HorizontalListView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E3: a photographed bill's detail: its amount corrected, an empty amount refused; one bill of a request rejected; an inbox bill retaken or deleted; an e-invoice's detail shown and the e-invoice deleted. */
public class BillDetailJobTest extends BillsSupport {

    @Test
    public void amountCorrected() throws Exception {
        adminHome();
        uploadBill("20");
        Activity home = launch(HomeNewActivity.class);
        View bills = fragment(home, BillListFragment.class).getView();
        rows(bills, R.id.listview);
        ((ListView) bills.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.layout).performClick();
        Activity info = next();
        assertEquals(WorkflowInfoActivity.class, info.getClass());
        // The uploaded amount of 20 appears in the detail as typed.
        assertEquals("20", text(info, R.id.text));

        // update turns on editing; saving with the field empty is refused, and 25.5 is saved only
        // after a confirmation.
        click(info, R.id.update);
        click(info, R.id.save);
        assertTrue(dialogShown().contains("请填写金额！"));
        dialogClick(R.id.button);
        type(info, R.id.edit, "25.5");
        click(info, R.id.save);
        assertTrue(dialogShown().contains("确定修改金额？"));
        dialogClick(R.id.sure);
        // startsWith lets the shown amount carry trailing text after 25.5.
        until(() -> text(info, R.id.text).startsWith("25.5"));

        View again = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        // A freshly launched home list shows the corrected amount.
        assertTrue(rows(again, R.id.listview).contains("￥25.5"));
    }

    @Test
    public void eInvoiceDetailShownAndDeleted() throws Exception {
        adminHome();
        uploadBill("20");
        // An e-invoice read from its QR code by the camera screen (log_id "0").
        post("upload_bill", "userid", pref("userid"), "cid", pref("cid"), "ScanStr", "01,04,1100,5566,88.50,20240101,1234");
        View bills = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        // Waiting for the count to reach 2 ensures both bills are listed before the rows are read.
        until(() -> text(bills, R.id.count).equals("共计票据：2张"));
        ListView l = (ListView) bills.findViewById(R.id.listview);
        rows(bills, R.id.listview);
        // Row order is not assumed; the row showing 88.5 is the scanned bill.
        int at = shown(l.getChildAt(0)).contains("88.5") ? 0 : 1;
        l.getChildAt(at).findViewById(R.id.layout).performClick();
        Activity info = next();
        assertEquals(InvoiceInfoActivity.class, info.getClass());
        until(() -> shown(info.getWindow().getDecorView()).contains("5566"));

        click(info, R.id.btn_del);
        assertTrue(dialogShown().contains("是否将选中票据删除？"));
        dialogClick(R.id.sure);
        until(info::isFinishing);
        View home = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        until(() -> text(home, R.id.count).equals("共计票据：1张"));
        assertTrue(!rows(home, R.id.listview).contains("88.5"));
    }

    /** An e-invoice in a paid reimbursement, opened from its voucher, lists that voucher. */
    @Test
    public void eInvoiceOfPaidRequestShowsItsVoucher() throws Exception {
        adminHome();
        // The scanned bill's id is read from the nested upload response, and submit_bill_new wraps
        // it in a request whose workflow_id is read the same way.
        String bill = new JSONObject(post("upload_bill", "userid", pref("userid"), "cid", pref("cid"), "ScanStr",
                "01,04,1100,7788,66.00,20240101,4321")).getJSONObject("content").getJSONObject("data")
                .getJSONObject("result").getJSONObject("info").getString("bill_id");
        String wf = new JSONObject(post("submit_bill_new", "cid", pref("cid"), "userid", pref("userid"), "billids", bill,
                "bill_newtype", "1", "approve_userid", pref("userid"), "bill_purpose", "办公费", "true_money", "66", "bill_reason", "办公费"))
                .getJSONObject("content").getJSONObject("data").getString("workflow_id");
        // The admin approves as payer and n_pay then pays the request, after which the voucher is
        // expected.
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        post("n_pay", "workflowid", wf, "paytype", "1");

        Activity info = launch(InvoiceInfoActivity.class, new Intent().putExtra("billid", bill).putExtra("from", "ping"));
        String voucher = rows(info.getWindow().getDecorView(), R.id.listview);
        assertEquals(View.VISIBLE, info.findViewById(R.id.listview).getVisibility());
        // All three roles name 张三, because the admin did every step.
        assertTrue(voucher, voucher.contains("凭证字号：记-1") && voucher.contains("66.0") && voucher.contains("核准：张三")
                && voucher.contains("出纳：张三") && voucher.contains("制单：张三") && voucher.contains("银行存款"));
    }

    /** The home list's first bill opened in its detail. */
    private Activity openInboxBill() throws Exception {
        View bills = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        // The result is discarded; the call is made so that the list has rows before getChildAt(0)
        // reads one.
        rows(bills, R.id.listview);
        ((ListView) bills.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.layout).performClick();
        Activity info = next();
        assertEquals(WorkflowInfoActivity.class, info.getClass());
        return info;
    }

    @Test
    public void billRejectedFromRequestAndInboxBillDeleted() throws Exception {
        adminHome();
        String a = uploadBill("30");
        String b = uploadBill("50");
        // a and b are submitted together as one request, which leaves the 20 and 25 bills in the
        // inbox.
        post("submit_bill_new", "cid", pref("cid"), "userid", pref("userid"), "billids", a + ", " + b, "bill_newtype", "1",
                "approve_userid", pref("userid"), "bill_purpose", "办公费", "true_money", "-1.0", "bill_reason", "办公费");
        String c = uploadBill("20");
        uploadBill("25");

        // The approver opens the first bill of the pending request and rejects it with a reason.
        tapRow(fragment(launch(HomeNewActivity.class), NoTrialFragment.class).getView(), R.id.listview, 0);
        Activity wait = next();
        // 80.0 is the sum of the 30 and 50 bills in the request.
        until(() -> shown(wait.getWindow().getDecorView()).contains("报销金额  ￥80.0"));
        HorizontalListView strip = (HorizontalListView) wait.findViewById(R.id.lv);
        // Position 0 of the strip is bill a, amount 30.
        strip.performItemClick(null, 0, 0);
        Activity bill = next();
        assertEquals(WorkflowInfoActivity.class, bill.getClass());
        assertEquals("30", text(bill, R.id.text));
        click(bill, R.id.bohui);
        assertTrue(dialogShown().contains("驳回票据后，系统将按剩余票据重新计算金额！"));
        // The first sure accepts the warning. The second tries an empty reason, which keeps the
        // reason dialog open.
        dialogClick(R.id.sure);
        dialogClick(R.id.sure);
        assertTrue("an empty reason is not sent", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text)).setText("重复报销");
        dialogClick(R.id.sure);
        until(bill::isFinishing);
        // Relaunching with the old intent reloads the request: 80.0 less 30 leaves 50.0, and the
        // strip marks the rejected bill.
        Activity again = launch(WaitWorkActivity.class, wait.getIntent());
        until(() -> shown(again.getWindow().getDecorView()).contains("报销金额  ￥50.0"));
        assertTrue(shown(again.findViewById(R.id.lv)).contains("已驳回"));

        // The inbox bill: retake opens the camera for it; delete takes it off the list.
        Activity info = openInboxBill();
        // The inbox's first row is bill c, so retake starts CameraRainActivity with c's id.
        click(info, R.id.btn_again);
        android.content.Intent camera = nextIntent();
        assertEquals(CameraRainActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(c, camera.getStringExtra("billid"));
        Activity info2 = openInboxBill();
        // Deleting one of the two inbox bills leaves a count of 1.
        click(info2, R.id.btn);
        assertTrue(dialogShown().contains("是否将选中票据删除？"));
        dialogClick(R.id.sure);
        until(info2::isFinishing);
        View home = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        until(() -> text(home, R.id.count).equals("共计票据：1张"));
    }
}
