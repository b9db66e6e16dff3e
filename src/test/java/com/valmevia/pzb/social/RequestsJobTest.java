package com.valmevia.pzb.social;

import android.app.Activity;
import android.content.Intent;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ReimbursementActivity;
import com.valmevia.pzb.activity.ShebaoAddActivity;
import com.valmevia.pzb.activity.ShebaoBujiaoActivity;
import com.valmevia.pzb.activity.ShebaoImageActivity;
import com.valmevia.pzb.activity.ShebaoStopActivity;
import com.valmevia.pzb.activity.ShebaoTypeActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4 enrol, D5 stop, D6 back-pay, D11 claim: from an employee's menu, then the service list shows the request. */
public class RequestsJobTest extends SocialSupport {

    private Activity home;

    /** Admin with the service on, 李四 in it: 李四's menu (ShebaoKindActivity). */
    private Activity menu() throws Exception {
        home = admin(true, false);
        serviceStaff("李四", "13900000002", "1");
        Activity d = dashboard(home);
        rowsShowing(d, "李四");
        tapRow(d, 0);
        return next();
    }

    /** The list of one dashboard tile, waiting for 李四's row. */
    private String tile(int id) throws Exception {
        Activity d = dashboard(home);
        click(d, id);
        return rowsShowing(next(), "李四");
    }

    /** Waits for a dialog with the text, then presses its button. */
    private static void answer(String text) throws Exception {
        dialogWith(text);
        clickInDialog(R.id.button);
    }

    /** D4: nothing chosen and social insurance without its type are refused; then the enrolment is sent. */
    @Test
    public void enrolNeedsTypeThenShowsAsAdding() throws Exception {
        click(menu(), R.id.layout_sbx);
        Activity add = next();
        assertEquals(ShebaoAddActivity.class, add.getClass());
        assertEquals("李四", text(add, R.id.name));
        click(add, R.id.btn);
        answer("请选择社保、公积金！");
        click(add, R.id.check1);
        click(add, R.id.btn);
        answer("请选择参保方式！");

        click(add, R.id.layout_type);
        Intent typeIntent = nextIntent();
        Activity type = launch(ShebaoTypeActivity.class, typeIntent);
        click(type, R.id.chalv);
        shadowOf(add).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("新参", text(add, R.id.type));
        click(add, R.id.check2);
        click(add, R.id.btn);
        answer("提交成功！");
        assertTrue(add.isFinishing());

        assertTrue(tile(R.id.layout_sbx).contains("李四 出纳 13900000002 [增员中]"));
    }

    /** D4: the server refuses to enrol someone who has left; the screen shows its message. */
    @Test
    public void enrolOfLeaverShowsServerMessage() throws Exception {
        home = admin(false, false);
        String li = serviceStaff("李四", "13900000002", "1");
        post("delete_emp", "empId", li, "date", "2024-01-01");
        Activity d = dashboard(home);
        click(d, R.id.layout_sbx);
        Activity up = next();
        assertTrue(rowsShowing(up, "李四").contains("李四 出纳 13900000002 [已离职]"));
        tapRow(up, 1);
        Activity add = next();
        click(add, R.id.check2);
        click(add, R.id.btn);
        answer("该员工已离职");
        assertTrue(!add.isFinishing());
    }

    /** D5: a stop needs a kind; then the 停社保 list shows it. */
    @Test
    public void stopNeedsKindThenShowsAsStopping() throws Exception {
        click(menu(), R.id.layout_tbx);
        Activity stop = next();
        assertEquals(ShebaoStopActivity.class, stop.getClass());
        click(stop, R.id.btn);
        answer("请选择减员的类型！");
        click(stop, R.id.check1);
        click(stop, R.id.btn);
        answer("提交成功！");
        assertTrue(stop.isFinishing());
        assertTrue(tile(R.id.layout_tbx).contains("李四 出纳 13900000002 [减员中]"));
    }

    /** D6: back-pay needs a month count; one to three months of each, then the 社保补缴 list shows it. */
    @Test
    public void backPayNeedsMonthsThenShowsAsHandled() throws Exception {
        click(menu(), R.id.layout_sbbj);
        Activity bj = next();
        assertEquals(ShebaoBujiaoActivity.class, bj.getClass());
        click(bj, R.id.btn);
        answer("请选择参保方式！");
        click(bj, R.id.layout_sb);
        clickInDialog(R.id.text2);
        click(bj, R.id.layout_gjj);
        clickInDialog(R.id.text3);
        assertEquals("补缴两个月", text(bj, R.id.time1));
        assertEquals("补缴三个月", text(bj, R.id.time2));
        click(bj, R.id.btn);
        answer("提交成功！");
        assertTrue(tile(R.id.layout_s4).contains("李四 出纳 13900000002 [办理中]"));
    }

    /** D11: a claim needs a kind; its materials images open; then the 社保报销 list shows it. */
    @Test
    public void claimNeedsKindThenShowsAsHandled() throws Exception {
        click(menu(), R.id.layout_sbbx);
        Activity claim = next();
        assertEquals(ReimbursementActivity.class, claim.getClass());
        click(claim, R.id.xiazai3);
        Activity image = next();
        assertEquals(ShebaoImageActivity.class, image.getClass());
        assertEquals("3", image.getIntent().getStringExtra("from"));

        click(claim, R.id.btn);
        answer("请选择报销险种！");
        click(claim, R.id.check1);
        click(claim, R.id.check3);
        click(claim, R.id.btn);
        answer("提交成功！");
        assertTrue(tile(R.id.layout_s3).contains("李四 出纳 13900000002 [办理中]"));
    }
}
