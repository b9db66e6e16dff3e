/*
 * Checks the reimbursement path from uploaded bills to the approver's pending list. Bills are
 * uploaded through BillsSupport with corrected amounts, ticked in the home screen's
 * BillListFragment, described in DealActivity and submitted; the home screen is then launched
 * again to read the pending request in NoTrialFragment. The failure cases replace the saved token
 * with one the server rejects, close the home screen while a slow request is running, or stop the
 * server, and each time check that the loader is hidden.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DealActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.fragment.BillListFragment;
import com.valmevia.pzb.fragment.NoTrialFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1: uploaded bills, ticked on the home screen's bill list, become a reimbursement request for the approver. */
public class BillRequestJobTest extends BillsSupport {

    /**
     * Two bills of 120.5 and 30 total 150.5, and that sum must carry from the ticked list through
     * DealActivity to the pending request.
     */
    @Test
    public void tickedBillsBecomeReimbursement() throws Exception {
        adminHome();
        uploadBill("120.5");
        uploadBill("30");
        final Activity home = launch(HomeNewActivity.class);
        final BillListFragment bills = fragment(home, BillListFragment.class);
        final ListView list = (ListView) bills.getView().findViewById(R.id.listview);
        // The list loads asynchronously; waiting for both rows keeps the ticks from landing before
        // the second bill arrives.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("共计票据：2张", text(bills.getView(), R.id.count));
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // 120.5 + 30 = 150.5 over the 2 ticked bills.
        assertEquals("选择2张  合计150.5元", text(bills.getView(), R.id.all_count));

        bills.getView().findViewById(R.id.bx).performClick();
        Activity deal = next();
        assertEquals(DealActivity.class, deal.getClass());
        assertEquals("150.5元", text(deal, R.id.qian));
        click(deal, R.id.layout_yongtu);
        Activity purpose = next();
        click(purpose, R.id.chalv);
        // back passes the purpose picker's result to DealActivity, which then fills in its fields
        // from the choice.
        back(deal, purpose);
        assertEquals("差旅费", text(deal, R.id.yongtu));
        // The reason text follows the chosen purpose 差旅费, and the approver shown is 张三.
        assertEquals("去外地出差", text(deal, R.id.shiyou));
        assertEquals("张三", text(deal, R.id.spr));
        click(deal, R.id.button_tijiao);
        assertTrue(dialogShown().contains("确认将票据提交报销？"));
        // Nothing is sent until sure is tapped in the confirmation dialog; DealActivity finishing
        // marks the submit as done.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return deal.isFinishing();
            }
        });

        // The approver (the administrator by default) finds the request pending on the home screen.
        Activity home2 = launch(HomeNewActivity.class);
        View pending = fragment(home2, NoTrialFragment.class).getView();
        String row = rows(pending, R.id.listview);
        assertTrue(row, row.contains("差旅费") && row.contains("150.5"));
        // One request totalling 150.5.
        assertEquals("1笔申请    合计：150.5元", text(pending, R.id.sumcontent));
    }

    /**
     * With no bill uploaded the list shows its empty view, and reimbursing asks for a selection
     * first.
     */
    @Test
    public void emptyInboxAsksToChooseBills() throws Exception {
        adminHome();
        View bills = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        // Waiting for layout_nomsg makes sure the empty list has loaded before bx is tapped.
        until(() -> bills.findViewById(R.id.layout_nomsg).getVisibility() == View.VISIBLE);
        bills.findViewById(R.id.bx).performClick();
        assertTrue(dialogShown().contains("请选择票据！"));
    }

    /** The bill list refused (a login the server no longer knows) or not reached (network down): the loader goes, with a message;
     *  refused after the home screen closed: nothing crashes. */
    @Test
    public void failedBillListHidesTheLoader() throws Exception {
        adminHome();
        uploadBill("20");
        // The valid token is kept so it can be restored before the network-down part.
        String token = pref("token");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        // The server does not accept T0, so the bill list request is refused.
        prefs.put("token", "T0");
        View refused = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        until(() -> refused.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(View.GONE, refused.findViewById(R.id.frame).getVisibility());
        // The refusal is reported in a dialog, unlike the network failure further down.
        dialogWith("登录已失效，请重新登录");

        try (AutoCloseable slow = slowNetwork()) {
            // The activity is destroyed while its request is still pending on the slow network, so
            // the late reply arrives for a closed screen.
            Robolectric.buildActivity(HomeNewActivity.class).setup().pause().stop().destroy();
        }
        // Waits for the pending call to finish so its callback runs, then idle executes whatever
        // the callback posted; a crash would surface here.
        until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();

        prefs.put("token", token);
        // With a valid token restored, stopping the server tests the network failure apart from
        // the refused login.
        server.stop();
        View down = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        until(() -> down.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(View.GONE, down.findViewById(R.id.frame).getVisibility());
        // A network failure is reported with a toast.
        assertTrue(ShadowToast.showedToast("加载失败"));
    }
}
