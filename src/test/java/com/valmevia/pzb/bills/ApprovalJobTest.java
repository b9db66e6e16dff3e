/*
 * Creates reimbursement requests as the admin, who also acts as approver, then decides them either
 * through the screens or directly through the backend. openPending opens the first pending row
 * from NoTrialFragment and waits for WaitWorkActivity to show 88.0, so each caller posts an 88
 * request first. The tests cover approval with a chosen payer and remark, rejection with a
 * required reason, forwarding to a second employee, and the old per-requester list. They also
 * cover a request decided elsewhere dropping out of the pending list when home resumes.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddressListActivity;
import com.valmevia.pzb.activity.ApproveListActivity;
import com.valmevia.pzb.activity.BhActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.WaitWorkActivity;
import com.valmevia.pzb.activity.WorkDetailActivity;
import com.valmevia.pzb.fragment.NoTrialFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E4: the approver opens a pending request from the home screen and decides it. */
public class ApprovalJobTest extends BillsSupport {

    private Activity openPending() throws Exception {
        Activity home = launch(HomeNewActivity.class);
        tapRow(fragment(home, NoTrialFragment.class).getView(), R.id.listview, 0);
        Activity wait = next();
        assertEquals(WaitWorkActivity.class, wait.getClass());
        // The amount text is polled, and buttons are used only once it shows.
        until(() -> shown(wait.getWindow().getDecorView()).contains("报销金额  ￥88.0"));
        return wait;
    }

    @Test
    public void approvedWithPayerAndRemark() throws Exception {
        adminHome();
        request("1", "88", "办公费");
        Activity wait = openPending();
        assertTrue(shown(wait.getWindow().getDecorView()).contains("票据用途  办公费"));

        click(wait, R.id.layout_fkr);
        Activity people = next();
        assertEquals(AddressListActivity.class, people.getClass());
        // Row 0 of the address list is the admin, whose name 张三 fills the payer field once the
        // test returns to the request.
        tapRow(people.getWindow().getDecorView(), R.id.name_list, 0);
        back(wait, people);
        assertEquals("张三", text(wait, R.id.fkr));

        click(wait, R.id.layout_bz_ed);
        Activity remark = next();
        type(remark, R.id.ed, "金额无误");
        click(remark, R.id.button);
        back(wait, remark);

        click(wait, R.id.fukuan);
        // Approval asks for confirmation; the work detail must then show the remark typed earlier.
        assertTrue(dialogShown().contains("确定同意审批吗？"));
        dialogClick(R.id.sure);
        Activity detail = next();
        assertEquals(WorkDetailActivity.class, detail.getClass());
        until(() -> shown(detail.getWindow().getDecorView()).contains("金额无误"));
    }

    /** The old flow's list of a requester's bills (ApproveListActivity, opened from WaitTrialFragment) shows photo bills. */
    @Test
    public void oldListShowsPhotoBills() throws Exception {
        adminHome();
        request("1", "88", "办公费");
        // The list is keyed by the requester's uid and the current month, given as YearMonth text
        // such as year-month.
        Activity list = launch(ApproveListActivity.class, new Intent().putExtra("uid", pref("userid"))
                .putExtra("date", java.time.YearMonth.now().toString()));
        String rows = rows(list.getWindow().getDecorView(), R.id.listview);
        assertTrue(rows, rows.contains("￥88"));
    }

    @Test
    public void rejectNeedsReason() throws Exception {
        adminHome();
        request("1", "88", "办公费");
        Activity wait = openPending();
        click(wait, R.id.bohui);
        Activity bh = next();
        assertEquals(BhActivity.class, bh.getClass());
        // Submitting with no reason shows a warning, which must be closed before a reason is
        // typed.
        click(bh, R.id.button);
        assertTrue(dialogShown().contains("请输入驳回理由！"));
        dialogClick(R.id.button);
        type(bh, R.id.ed, "缺少发票");
        click(bh, R.id.button);
        assertTrue(dialogShown().contains("确定将选中票据驳回？"));
        dialogClick(R.id.sure);
        // The reject screen closes itself once the rejection has been sent.
        until(bh::isFinishing);

        // Nothing is left to approve.
        Activity home = launch(HomeNewActivity.class);
        until(() -> text(fragment(home, NoTrialFragment.class).getView(), R.id.sumcontent).startsWith("0笔申请"));
    }

    /** A request decided since leaves the pending list when the home screen comes back. */
    @Test
    public void decidedRequestLeavesThePendingList() throws Exception {
        adminHome();
        String wf = request("1", "88", "办公费");
        // The screen is built with a controller rather than launch, so the same instance can be
        // paused and resumed.
        ActivityController<HomeNewActivity> home = Robolectric.buildActivity(HomeNewActivity.class).setup();
        View pending = fragment(home.get(), NoTrialFragment.class).getView();
        assertTrue(rows(pending, R.id.listview).contains("报销金额：￥88.0"));
        // The request is approved through the backend while the screen stays open; the
        // pause/resume cycle then makes the open fragment show the new count.
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));
        home.pause().resume();
        until(() -> text(pending, R.id.sumcontent).startsWith("0笔申请"));
        assertFalse(shown(pending).contains("报销金额：￥88.0"));
    }

    @Test
    public void forwardedToAnotherApprover() throws Exception {
        adminHome();
        // A second employee, 李四, is added and confirmed so that the address list has someone to
        // forward to.
        String li = new org.json.JSONObject(post("add_emp", "companyid", pref("cid"), "name", "李四", "mobile", "13900000002",
                "jobtype", "经理")).getJSONObject("content").getJSONObject("data").getString("id");
        post("confirm_rz", "userid", li);
        request("1", "88", "办公费");
        Activity wait = openPending();

        click(wait, R.id.image_zs);
        Activity people = next();
        assertEquals(AddressListActivity.class, people.getClass());
        // Row 1 picks 李四, since row 0 is the admin.
        tapRow(people.getWindow().getDecorView(), R.id.name_list, 1);
        assertTrue(dialogShown().contains("是否将选中票据提交李四审批"));
        dialogClick(R.id.sure);
        Activity detail = next();
        assertEquals(WorkDetailActivity.class, detail.getClass());
        until(() -> shown(detail.getWindow().getDecorView()).contains("已转审"));

        // It waits for 李四 now, no longer for the administrator.
        String his = post("get_no_approve", "userid", li);
        assertTrue(his, his.contains("\"count\":\"1\""));
        Activity home = launch(HomeNewActivity.class);
        until(() -> text(fragment(home, NoTrialFragment.class).getView(), R.id.sumcontent).startsWith("0笔申请"));
    }
}
