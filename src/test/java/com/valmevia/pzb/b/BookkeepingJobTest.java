package com.valmevia.pzb.b;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CompleteNewActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B11: the bookkeeping tabs count the caller's bookkeeping requests by state. */
public class BookkeepingJobTest extends StaffSupport {

    @Test
    public void tabsCountTheBookkeepingRequests() throws Exception {
        adminHome();
        String me = pref("userid");
        String b1 = new org.json.JSONObject(post("upload", "ImageData", "aGVsbG8=", "userid", me, "cid", pref("cid")))
                .getJSONObject("content").getJSONObject("data").getString("id");
        post("update_bill_money", "billid", b1, "bill_money", "120.5");
        post("submit_fortally", "userid", me, "cid", pref("cid"), "billids", b1);

        Activity tabs = launch(CompleteNewActivity.class);
        shows(tabs, "报销笔数 1笔");
        shows(tabs, "总金额 ￥120.5");
        assertFalse(screen(tabs).contains("票据张数"));
    }
}
