package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ApproveHistoryActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.fragment.NoTrialFragment;
import com.valmevia.pzb.fragment.YiTrialFragment;

import org.junit.Test;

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
    }
}
