/*
 * Drives the social-insurance agency screens end to end, with Robolectric activities reading from
 * a test server. Each test first calls admin(...), then sets up staff and records with post(...)
 * calls, then opens the dashboard through dashboard(home). Assertions wait on rowsShowing(...) or
 * until(...) before reading text, because the lists fill only after the server replies. Row taps
 * and tile clicks lead to the next activity, which next() returns or nextIntent() captures.
 * Server-side changes made by post(...) are checked by calling dashboard(home) again, which shows
 * fresh figures.
 */
package com.valmevia.pzb.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.HospitalActivity;
import com.valmevia.pzb.activity.SheBaoServiceActivity;
import com.valmevia.pzb.activity.ShebaoAddActivity;
import com.valmevia.pzb.activity.ShebaoKindActivity;
import com.valmevia.pzb.activity.SocialGjjJishuForCompActivity;
import com.valmevia.pzb.activity.SocialHistoryActivity;
import com.valmevia.pzb.activity.XianzCompActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D1 dashboard, D2 per-service lists, D3 an employee's menu, D8 history. */
public class DashboardJobTest extends SocialSupport {

    /** D1: balance, fees and count from the stored staff (each insurance on its own base, to the fen; none after a stop); a row's state changed from the dialog. */
    @Test
    public void dashboardShowsStaffInServiceWithTheirState() throws Exception {
        Activity home = admin(false, false);
        server.recharge(cid, 500);
        String li = serviceStaff("李四", "13900000002", "2");
        staff("王五", "13900000003");
        // The five-part base and rate strings are matched by position, so 4500 goes with 16% and
        // 5360 with 9.8%; the assertions at 145 depend on this pairing.
        post("update_person_social", "userid", li, "social_insurance_base", "4500.0_5360.0_4500.0_5360.0_4500.0",
                "social_insurance_rate", "0.16_0.098_0.002_0.008_0.005", "geren_social_insurance_rate", "0.08_0.02_0.002");
        // Only 李四 is added to the service; 王五 is left out, which is why the rows checked at 149
        // must not contain him.
        post("add_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "0", "shebao_type", "1");

        // Company: 4500×16% + 5360×9.8% + 4500×0.2% + 5360×0.8% + 4500×0.5%; personal: 4500×8% + 5360×2% + 4500×0.2%;
        // the fee: 10 (10002) for the one person in the service.
        Activity d = dashboard(home);
        assertEquals("500.0", text(d, R.id.yue));
        assertEquals("1", text(d, R.id.by_num));
        // Company part: 720 + 525.28 + 9 + 42.88 + 22.5 = 1319.66. Personal part: 360 + 107.2 + 9
        // = 476.2. Together they make 1795.86, and adding the fee of 10 gives 1805.86 at 146.
        assertEquals("1795.86", text(d, R.id.social_money));
        assertEquals("1805.86", text(d, R.id.fuwufei));
        String rows = rowsShowing(d, "李四");
        assertTrue(rows, rows.contains("[办理中]"));
        assertFalse(rows, rows.contains("王五"));

        // With admin(false, false), tapping a row opens a state dialog; in the D3 test,
        // admin(true, false) opens the employee menu instead.
        tapRow(d, 0);
        clickInDialog(R.id.zaixian);
        // rowsShowing waits for the new state first, so the toast is only read once the reply has
        // been applied.
        rows = rowsShowing(d, "[在缴中]");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the stop, the insurance total falls to 0.0 while the fee still reads 10.0.
        post("cut_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "0");
        Activity after = dashboard(home);
        assertEquals("0.0", text(after, R.id.social_money));
        assertEquals("10.0", text(after, R.id.fuwufei));
    }

    /** D2: each service tile lists staff with the state the requests set; a pending hire can't enrol. */
    @Test
    public void serviceListsShowTheStateRequestsSet() throws Exception {
        Activity home = admin(false, false);
        String li = serviceStaff("李四", "13900000002", "1");
        staff("王五", "13900000003");
        post("add_emp", "companyid", cid, "name", "赵六", "mobile", "13900000004", "jobtype", "出纳");
        post("add_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "1", "shebao_type", "2");
        Activity d = dashboard(home);

        // In the list opened from this tile, index 2 is 王五 and index 3 is 赵六. The dialog at 179
        // and the intent extras at 183 tie each tap to its row.
        click(d, R.id.layout_sbx);
        Activity up = next();
        String rows = rowsShowing(up, "赵六");
        assertTrue(rows, rows.contains("李四 出纳 13900000002 [增员中]"));
        assertTrue(rows, rows.contains("王五 出纳 13900000003 [未办理]"));
        assertTrue(rows, rows.contains("赵六 出纳 13900000004 [待入职]"));
        tapRow(up, 3);
        dialogWith("请先确认入职！");
        tapRow(up, 2);
        Intent add = nextIntent();
        // nextIntent captures where the tap leads, without launching ShebaoAddActivity.
        assertEquals(ShebaoAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("王五", add.getStringExtra("name"));

        post("cut_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "0");
        click(d, R.id.layout_tbx);
        Activity stop = next();
        assertEquals("停社保", text(stop, R.id.title));
        rows = rowsShowing(stop, "李四");
        assertTrue(rows, rows.contains("[减员中]"));
        assertFalse(rows, rows.contains("王五"));
    }

    /** D3: the menu of an employee (service on) removes them from the service. */
    @Test
    public void employeeMenuRemovesEmployee() throws Exception {
        // Unlike the other tests, admin(true, false) here makes the row tap open
        // ShebaoKindActivity instead of a dialog.
        Activity home = admin(true, false);
        serviceStaff("李四", "13900000002", "1");
        final Activity d = dashboard(home);
        rowsShowing(d, "李四");
        tapRow(d, 0);
        Activity menu = next();
        assertEquals(ShebaoKindActivity.class, menu.getClass());
        assertEquals("李四", menu.getIntent().getStringExtra("name"));

        click(menu, R.id.layout_xg);
        clickInDialog(R.id.text2);
        // until keeps calling the Callable until the toast appears, since the change completes
        // only after the server replies.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        click(menu, R.id.layout_yc);
        dialogWith("确认移除此员工？");
        clickInDialog(R.id.sure);
        dialogWith("提交成功！");
        // Pressing the success dialog's button finishes the menu, which is asserted at 219.
        clickInDialog(R.id.button);
        assertTrue(menu.isFinishing());

        // A new dashboard reflects the removal: the count is 0 and the empty-list layout shows.
        Activity again = dashboard(home);
        assertEquals("0", text(again, R.id.by_num));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.layout_nomsg).getVisibility());
    }

    /** D2, D8: a change of hospital shows in progress on its tile; the history lists what was requested for whom. */
    @Test
    public void historyListsRequests() throws Exception {
        Activity home = admin(false, false);
        String li = serviceStaff("李四", "13900000002", "1");
        // The add and cut calls produce the 增员 and 减员 history entries checked at 251 and 252.
        post("add_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "0", "shebao_type", "1");
        post("cut_sb", "cid", cid, "userid", li, "shebao", "1", "gongjijin", "0");
        Activity d = dashboard(home);
        click(d, R.id.layout_s5);
        Activity change = next();
        assertFalse(rowsShowing(change, "李四").contains("[办理中]"));
        tapRow(change, 0);
        Activity hospital = next();
        assertEquals(HospitalActivity.class, hospital.getClass());
        type(hospital, R.id.edit1, "协和医院");
        type(hospital, R.id.edit2, "同仁医院");
        click(hospital, R.id.btn);
        dialogWith("提交成功");
        click(dashboard(home), R.id.layout_s5);
        assertTrue(rowsShowing(next(), "[办理中]").contains("李四"));

        click(dashboard(home), R.id.layout_add);
        Activity h = next();
        assertEquals(SocialHistoryActivity.class, h.getClass());
        // The rows come back joined with "|", so "|李四 …" matches a row that is not the first.
        String rows = rowsShowing(h, "变更医院");
        assertTrue(rows, rows.startsWith("李四 处理中 增员 "));
        assertTrue(rows, rows.contains("|李四 处理中 减员 "));
        assertTrue(rows, rows.contains("|李四 处理中 变更医院 "));
    }

    /** A company fund base of 0 is shown as "", and tapping it opens the fund-base editor, empty. */
    @Test
    public void zeroFundBaseOpensItsEditor() throws Exception {
        Activity home = admin(false, false);
        // The fund base of "0" is what the editor shows as an empty field at 277.
        post("update_comp", "cid", cid, "social_path", "北京市", "social_base", "3000",
                "social_insurance_base", "3000.0_3000.0_3000.0_3000.0_3000.0", "social_insurance_rate", "0.16_0.1_0.004_0.008_0.008",
                "geren_social_insurance_rate", "0.08_0.02_0.002", "accumulation_fund_base", "0",
                "accumulation_fund_rate", "0.12", "geren_accumulation_fund_rate", "0.12");
        Activity d = dashboard(home);
        click(d, R.id.heng);
        // heng opens a popup window, and its lay_bx item leads to the company insurance screen.
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lay_bx).performClick();
        final Activity x = next();
        assertEquals(XianzCompActivity.class, x.getClass());
        // Waits until the city has loaded before opening the fund-base row.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text(x, R.id.cs).equals("北京市");
            }
        });
        click(x, R.id.layout_gjjjs);
        Activity edit = next();
        assertEquals(SocialGjjJishuForCompActivity.class, edit.getClass());
        assertEquals("", ((EditText) edit.findViewById(R.id.edit)).getText().toString());
    }
}
