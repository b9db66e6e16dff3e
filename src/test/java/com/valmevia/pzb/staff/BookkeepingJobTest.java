/*
 * Checks the counts and totals that CompleteNewActivity shows for the signed-in user's bookkeeping
 * requests. Requests are filed directly over the API with bill, sent through DealActivity, and
 * approved through WaitWorkActivity. The tabs are relaunched after each step, so every check reads
 * freshly loaded lists. The other two tests drive the lifecycle directly: one destroys the screen
 * while a slow network holds its requests, the other pauses and resumes it after booking to see
 * the summary come back.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CompleteNewActivity;
import com.valmevia.pzb.activity.DealActivity;
import com.valmevia.pzb.activity.WaitWorkActivity;
import com.valmevia.pzb.fragment.YrzFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** B11: the bookkeeping tabs count the caller's bookkeeping requests by state. */
public class BookkeepingJobTest extends StaffSupport {

    /**
     * Uploads one bill image as the signed-in user in the signed-in company, sets its amount and
     * returns the bill id; the tabs later sum these amounts.
     */
    private String bill(String money) throws Exception {
        String b = new org.json.JSONObject(post("upload", "ImageData", "aGVsbG8=", "userid", pref("userid"), "cid", pref("cid")))
                .getJSONObject("content").getJSONObject("data").getString("id");
        post("update_bill_money", "billid", b, "bill_money", money);
        return b;
    }

    /** Filed without an approver, a request is booked at once; sent with one from the request screen, it waits (审核中, counted in bills) until approved, and is booked though the approval screen sends the default payer. */
    @Test
    public void tabsCountTheBookkeepingRequests() throws Exception {
        adminHome();
        String me = pref("userid");
        // Filed with no approver, the request counts as booked at once: 1 request, ￥120.5, and no
        // pending bill count.
        post("submit_fortally", "userid", me, "cid", pref("cid"), "billids", bill("120.5"));

        Activity tabs = launch(CompleteNewActivity.class);
        shows(tabs, "报销笔数 1笔");
        shows(tabs, "总金额 ￥120.5");
        assertFalse(screen(tabs).contains("票据张数"));

        String b2 = bill("30");
        Bundle extras = new Bundle();
        extras.putString("from", "jz");
        extras.putString("bid", b2);
        extras.putDouble("money", 30);
        // DealActivity is started with a source tag of jz, the bill id, its amount and an empty
        // parcelable list.
        extras.putParcelableArrayList("list", new ArrayList<Parcelable>());
        Activity deal = launch(DealActivity.class, new Intent().putExtras(extras));
        // The approver field defaults to the admin 张三, so the request goes to the signed-in user.
        assertEquals("张三", text(deal, R.id.spr));
        click(deal, R.id.button_tijiao);
        inDialog(R.id.sure);
        closes(deal);
        Activity waiting = launch(CompleteNewActivity.class);
        // While pending, b2 is counted as one bill, and the total stays at the ￥120.5 of the
        // booked request.
        shows(waiting, "票据张数 1张");
        shows(waiting, "总金额 ￥120.5");

        String wf = null;
        // DealActivity does not hand back the workflow id, so it is found by listing the requests
        // awaiting me and matching the bill id; wf stays null if nothing matches.
        JSONArray bills = new JSONObject(post("get_approve", "targetuserid", me)).getJSONObject("content").getJSONObject("data").getJSONArray("result");
        for (int i = 0; i < bills.length(); i++) if (bills.getJSONObject(i).getString("id").equals(b2)) wf = bills.getJSONObject(i).getString("workflow_id");
        Activity approve = launch(WaitWorkActivity.class, new Intent().putExtra("workflowid", wf));
        // The approval screen shows the 30 with one decimal place.
        shows(approve, "记账金额  ￥30.0");
        click(approve, R.id.fukuan);
        inDialog(R.id.sure);
        Activity booked = launch(CompleteNewActivity.class);
        // Once approved, both requests are booked: 2 requests, 120.5 + 30 = ￥150.5, and the
        // pending bill count is gone.
        shows(booked, "报销笔数 2笔");
        shows(booked, "总金额 ￥150.5");
        assertFalse(screen(booked).contains("票据张数"));
    }

    /** Left before its lists arrive (a slow network), the screen closes quietly when they do. */
    @Test
    public void tabsLeftBeforeTheirListsArriveCloseQuietly() throws Exception {
        adminHome();
        // The network is slow only while the screen is created and torn down, so its replies
        // arrive after destroy.
        try (AutoCloseable slow = slowNetwork()) {
            Robolectric.buildActivity(CompleteNewActivity.class).setup().pause().stop().destroy();
        }
        // Waits until no OkHttp call is running, then idles the main looper so the late callbacks
        // run against the destroyed screen; the test passes if none of them throws.
        until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Empty at first, the booked tab shows its summary again once a request is booked and the screen comes back. */
    @Test
    public void bookedSummaryShowsAgainOnResume() throws Exception {
        adminHome();
        ActivityController<CompleteNewActivity> controller = Robolectric.buildActivity(CompleteNewActivity.class).setup();
        // The first load sees no request yet, so the booked tab starts empty.
        Activity tabs = settled(controller.get());
        post("submit_fortally", "userid", pref("userid"), "cid", pref("cid"), "billids", bill("120.5"));
        // Only the pause and resume reload the lists; the screen is not relaunched.
        controller.pause().resume();
        shows(tabs, "总金额 ￥120.5");
        // The booked tab is the second fragment, and its visible layout shows the summary panel
        // came back.
        Fragment booked = ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(1);
        assertEquals(YrzFragment.class, booked.getClass());
        assertEquals(View.VISIBLE, booked.getView().findViewById(R.id.layout).getVisibility());
    }
}
