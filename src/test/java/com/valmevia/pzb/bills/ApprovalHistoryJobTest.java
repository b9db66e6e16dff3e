package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ApprovalpaymentOutAuthHistoryActivity;
import com.valmevia.pzb.activity.ApproveHistoryActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.PaymentHistoryActivity;
import com.valmevia.pzb.fragment.NoTrialFragment;
import com.valmevia.pzb.fragment.YiTrialFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E5: what the approver decided in the month chosen, from the pending tab's history. */
public class ApprovalHistoryJobTest extends BillsSupport {

    @Test
    public void decidedRequestsListedForTheMonth() throws Exception {
        adminHome();
        String wf = request("1", "88", "办公费");
        request("1", "55", "差旅费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));

        Activity home = launch(HomeNewActivity.class);
        fragment(home, NoTrialFragment.class).getView().findViewById(R.id.history).performClick();
        Activity history = next();
        assertEquals(ApproveHistoryActivity.class, history.getClass());
        View decided = fragment(history, YiTrialFragment.class).getView();
        String rows = rows(decided, R.id.listview);
        assertTrue(rows, rows.contains("88.0") && !rows.contains("55.0"));

        // Last year's same month has none.
        lastYear(decided.findViewById(R.id.layout_time));
        until(() -> decided.findViewById(R.id.layout_nomsg).getVisibility() == View.VISIBLE);

        // With no network the loader goes and 加载失败 is shown.
        server.stop();
        lastYear(decided.findViewById(R.id.layout_time));
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, decided.findViewById(R.id.avi).getVisibility());
    }

    /** E5: the payments' own history says 加载失败 when it can't load (no network). */
    @Test
    public void outAuthHistoryFailedToLoad() throws Exception {
        server.stop();
        launch(ApprovalpaymentOutAuthHistoryActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** E0: the month's payments (PaymentHistoryActivity) the stand-in refuses show its message, and with no network
     *  加载失败; the loader goes either way. */
    @Test
    public void paymentHistoryFailedToLoad() throws Exception {
        new SharedPreferencesHelper(app, "").put("token", "T0000000000000000");
        Activity refused = launch(PaymentHistoryActivity.class);
        until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refused.findViewById(R.id.frame).getVisibility());

        server.stop();
        Activity offline = launch(PaymentHistoryActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, offline.findViewById(R.id.frame).getVisibility());
    }
}
