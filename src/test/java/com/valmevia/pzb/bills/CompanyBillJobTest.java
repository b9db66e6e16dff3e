/*
 * Exercises the administrator's monthly company bill list, opened from the user tab, and the load
 * failures of NobillHistoryActivity. An 88 request and a loose 20 bill are created in the current
 * month; both must be listed, and the 20 bill opens read-only in WorkflowInfoActivity. Moving the
 * month picker back one year must leave the list empty.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CompanyBillActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.NobillHistoryActivity;
import com.valmevia.pzb.activity.WorkflowInfoActivity;
import com.valmevia.pzb.fragment.PaymentNewFragment;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E8: the administrator's company bills of a month, from the "me" tab; a bill opened read-only. */
public class CompanyBillJobTest extends BillsSupport {

    @Test
    public void billsOfTheMonthListedAndOpened() throws Exception {
        adminHome();
        // The 88 bill is part of a request, while the 20 bill belongs to none; both must appear in
        // the month's list.
        request("1", "88", "办公费");
        uploadBill("20");

        Activity home = launch(HomeNewActivity.class);
        View pay = fragment(home, PaymentNewFragment.class).getView();
        until(() -> text(pay, R.id.bishu).length() > 0);
        click(home, R.id.layout_user);
        fragment(home, UserFragment.class).getView().findViewById(R.id.layout_combill).performClick();
        Activity bills = next();
        assertEquals(CompanyBillActivity.class, bills.getClass());
        String rows = rows(bills.getWindow().getDecorView(), R.id.listview);
        assertTrue(rows, rows.contains("￥88") && rows.contains("￥20"));

        ((ListView) bills.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.layout).performClick();
        Activity bill = next();
        assertEquals(WorkflowInfoActivity.class, bill.getClass());
        assertEquals("20", text(bill, R.id.text));
        // With update hidden, the bill cannot be edited when opened from this list.
        assertEquals(View.GONE, bill.findViewById(R.id.update).getVisibility());

        // Last year's same month has none.
        lastYear(bills.findViewById(R.id.layout_time));
        until(() -> bills.findViewById(R.id.layout_nomsg).getVisibility() == View.VISIBLE
                && bills.findViewById(R.id.listview).getVisibility() == View.GONE);
    }

    /** E0: the month's entries without bills (NobillHistoryActivity) the stand-in refuses show its message, and with no
     *  network 加载失败; the loader goes either way. */
    @Test
    public void entriesWithoutBillsFailedToLoad() throws Exception {
        // The server refuses this token, which gives the dialog case.
        new SharedPreferencesHelper(app, "").put("token", "T0000000000000000");
        Activity refused = launch(NobillHistoryActivity.class);
        dialogWith("登录已失效，请重新登录");
        assertEquals(View.GONE, refused.findViewById(R.id.frame).getVisibility());

        // With the server stopped, the same screen fails with a toast instead.
        server.stop();
        Activity offline = launch(NobillHistoryActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, offline.findViewById(R.id.frame).getVisibility());
    }
}
