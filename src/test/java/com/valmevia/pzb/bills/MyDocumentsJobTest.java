/*
 * Covers a user's own documents, shown in tabs by kind, and what can be done with a request an
 * approver sent back. openReturned builds the common start: two requests, one of them returned
 * with a reason, opened from the home screen's history. From there one test resubmits it with a
 * new amount and another withdraws it. A third test checks that an empty list picks up a new
 * request when the screen resumes.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BhDealActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.MyBillActivity;
import com.valmevia.pzb.fragment.AllBillFragment;
import com.valmevia.pzb.fragment.BhBillFragment;
import com.valmevia.pzb.fragment.BillListFragment;
import com.valmevia.pzb.fragment.BxBillFragment;
import com.valmevia.pzb.fragment.NoTrialFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E2: my documents by kind; a returned request fixed and resubmitted, or withdrawn. */
public class MyDocumentsJobTest extends BillsSupport {

    /** A reimbursement returned by the approver; the home screen's history opens the returned one. */
    private Activity openReturned() throws Exception {
        adminHome();
        // Two requests of different kinds are filed; only the 88 one is returned, so the bx tab
        // must show 88 and not the 40.
        request("2", "40", "技术服务费");
        String wf = request("1", "88", "办公费");
        // type 3 with a reject_reason returns the workflow, which is why it is listed under the bh
        // tab.
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "3", "reject_reason", "缺少发票");
        Activity home = launch(HomeNewActivity.class);
        fragment(home, BillListFragment.class).getView().findViewById(R.id.history).performClick();
        Activity mine = next();
        assertEquals(MyBillActivity.class, mine.getClass());
        click(mine, R.id.bx);
        String bx = rows(fragment(mine, BxBillFragment.class).getView(), R.id.listview);
        assertTrue(bx, bx.contains("￥88.0") && !bx.contains("￥40.0"));
        click(mine, R.id.bh);
        View returned = fragment(mine, BhBillFragment.class).getView();
        assertTrue(rows(returned, R.id.listview).contains("￥88.0"));
        tapRow(returned, R.id.listview, 0);
        Activity deal = next();
        assertEquals(BhDealActivity.class, deal.getClass());
        // Waits for both the amount text and the list adapter, so callers get a fully loaded
        // screen before tapping its controls.
        until(() -> shown(deal.getWindow().getDecorView()).contains("报销金额  ￥88.0")
                && ((AdapterView<?>) deal.findViewById(R.id.lv)).getAdapter() != null);
        return deal;
    }

    @Test
    public void returnedFixedAndResubmitted() throws Exception {
        Activity deal = openReturned();
        click(deal, R.id.layout_money);
        Activity qian = next();
        // The amount is changed from 88 to 66; the home screen's pending list must then show 66.0.
        type(qian, R.id.edit, "66");
        click(qian, R.id.layout_fin);
        back(deal, qian);
        click(deal, R.id.again);
        assertTrue(dialogShown().contains("确定重新提交吗？"));
        dialogClick(R.id.sure);
        until(deal::isFinishing);

        Activity home = launch(HomeNewActivity.class);
        String pending = rows(fragment(home, NoTrialFragment.class).getView(), R.id.listview);
        assertTrue(pending, pending.contains("66.0"));
    }

    @Test
    public void returnedWithdrawnPutsBillsBack() throws Exception {
        Activity deal = openReturned();
        click(deal, R.id.chexiao);
        assertTrue(dialogShown().contains("确定撤销流程吗？"));
        dialogClick(R.id.sure);
        until(deal::isFinishing);

        Activity home = launch(HomeNewActivity.class);
        View bills = fragment(home, BillListFragment.class).getView();
        // The withdrawal is confirmed by the home bill count settling on 共计票据：1张.
        until(() -> text(bills, R.id.count).equals("共计票据：1张"));
    }

    @Test
    public void requestShownWhenTheEmptyListResumes() throws Exception {
        adminHome();
        // A controller is built instead of using launch, so the same activity can be paused and
        // resumed after its list was seen empty.
        ActivityController<MyBillActivity> mine = Robolectric.buildActivity(MyBillActivity.class).setup();
        View all = fragment(mine.get(), AllBillFragment.class).getView();
        until(() -> all.findViewById(R.id.listview).getVisibility() == View.GONE);
        request("1", "88", "办公费");
        // The request is filed while the list stands empty; pausing and resuming must reload the
        // list without relaunching the activity.
        mine.pause().resume();
        String rows = rows(all, R.id.listview);
        assertTrue(rows, rows.contains("￥88.0"));
    }
}
