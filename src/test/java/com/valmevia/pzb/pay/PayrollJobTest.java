/*
 * Runs the payroll screens end to end against the stubbed server: each test seeds staff and pay
 * settings with direct posts, drives the activities by taps, typing and dialog buttons, then reads
 * the screens or the server back. Tests build on one another only through the server's state;
 * `thisMonth()` is the month every build and lookup uses. The offline cases stop the server only
 * after a screen has loaded, so only the request under test fails.
 */
package com.valmevia.pzb.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.SalaChartActivity;
import com.valmevia.pzb.activity.SalaEmployActivity;
import com.valmevia.pzb.activity.SalaManActivity;
import com.valmevia.pzb.activity.SalaxyNewActivity;
import com.valmevia.pzb.activity.UpdateSalaEmployActivity;
import com.valmevia.pzb.bean.SortModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 overview, C2 build/rebuild, C3 one employee's pay and its editors. */
public class PayrollJobTest extends PaySupport {

    /**
     * Five company insurance parts at 5000 each; the five company rates sum to 0.277 and the three
     * personal rates to 0.105, so one person's company share is 1385 and personal share 525.
     */
    static final String BASE = "5000_5000_5000_5000_5000", RATES = "0.16_0.1_0.004_0.008_0.005", PERSONAL = "0.08_0.02_0.005";

    /** C1 + C2: the overview's empty state, a month picked and built; the chart's sums are those of the stored pay. */
    @Test
    public void buildMonthFromOverview() throws Exception {
        Activity home = adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "10000", "500", BASE, RATES, PERSONAL, "5000", "0.12");

        final Activity over = workTile(home, R.id.gzgl);
        // The count is 2 although only 李四 was added, so the signed-in admin is counted too.
        until(() -> text(over, R.id.text_2).equals("应发工资人数2人"));
        assertEquals("尚无工资表", text(over, R.id.text_1));

        click(over, R.id.layout_new_zz);
        // The picker opens on the current month, so accepting it sends SalaManActivity this month.
        pickerOk();
        final Activity man = next();
        assertTrue(man instanceof SalaManActivity);
        until(() -> text(man, R.id.time).equals(thisMonth() + "应发工资人数2人"));

        click(man, R.id.gzb);
        // Building asks for confirmation first; the chart opens only after `sure`.
        dialogButton(R.id.sure);
        final Activity chart = next();
        assertTrue(chart instanceof SalaChartActivity);
        // The chart fills from a reply; waiting for a non-empty total keeps the checks below from
        // reading blank views.
        until(() -> !text(chart, R.id.rlText).equals(""));
        // 李四: pay 10000 + 500; personal insurance 5000 × (8% + 2% + 0.5%); fund 5000 × 12%;
        // company insurance 5000 × 27.7%; tax 3% of what is left above 5000. The admin has no pay.
        double gross = 10500, sp = 525, gp = 600, sc = 1385, tax = (gross - sp - gp - 5000) * 0.03;
        // Worked: tax = (10500 − 525 − 600 − 5000) × 0.03 = 131.25, net 9243.75, labour cost 10500
        // + 1385 + 600 = 12485.
        assertEquals(round2(gross), text(chart, R.id.shuiqianText));
        assertEquals(round2(sp), text(chart, R.id.sbgrText));
        assertEquals(round2(sc), text(chart, R.id.sbdwText));
        assertEquals(round2(gp), text(chart, R.id.gjjgrText));
        assertEquals(round2(tax), text(chart, R.id.gsText));
        assertEquals(round2(gross - sp - gp - tax), text(chart, R.id.sfText));
        assertEquals(round2(gross + sc + gp), text(chart, R.id.rlText));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.hezhun).getVisibility());

        final Activity again = launch(SalaxyNewActivity.class);
        // The overview now heads with this month, written with dots instead of dashes.
        until(() -> text(again, R.id.text_1).equals(thisMonth().replace("-", ".")));
        assertTrue(rows(again.findViewById(R.id.listview)).contains(thisMonth()));
    }

    /** C1: with no reply to the overview (no network), 新建工资表 neither crashes nor opens a screen, and the loader goes. */
    @Test
    public void overviewFailedThenNew() throws Exception {
        adminHome();
        // Stopped before the launch, so the overview's own request fails.
        server.stop();
        final Activity over = launch(SalaxyNewActivity.class);
        click(over, R.id.layout_new_zz);
        // The tap must not start any activity when no overview reply arrived.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The loader view must hide after the failure rather than spin on.
        until(() -> over.findViewById(R.id.frame).getVisibility() == View.GONE);
    }

    /** C2: a future month is refused before any request; a rebuild takes the changed pay. */
    @Test
    public void futureMonthRefusedAndRebuild() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "8000", "0", BASE, RATES, PERSONAL, "0", "0");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // Next month in the same yyyy-MM form as `thisMonth()`.
        String next = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        Activity future = launch(SalaManActivity.class, new Intent().putExtra("date", next).putExtra("where", "Z"));
        click(future, R.id.gzb);
        assertTrue(dialogShown().contains("不能生成下月工资表"));
        // The server still has no payroll for that month, proving the refusal came before any
        // request.
        assertTrue(post("sala_chart", "companyId", pref("cid"), "date", next).contains("未生成"));

        post("create_sala", "cid", pref("cid"), "createdate", thisMonth());
        // Salary changed after the month was built, so the rebuilt chart must show 9000, not 8000.
        post("update_salaxy", "userid", li, "name", "salary", "value", "9000");
        final Activity rebuild = launch(SalaManActivity.class, new Intent().putExtra("date", thisMonth()).putExtra("where", "B"));
        // The button's label changes once the month already exists.
        assertEquals("重新生成工资表", text(rebuild, R.id.gzb));
        until(() -> text(rebuild, R.id.time).endsWith("2人"));
        click(rebuild, R.id.gzb);
        dialogButton(R.id.sure);
        final Activity chart = next();
        until(() -> !text(chart, R.id.shuiqianText).equals(""));
        // Subsidy and fund are 0, so gross equals the new salary.
        assertEquals("9000.0", text(chart, R.id.shuiqianText));
    }

    /** C3: the employee's pay screen and its editors; each change shows when the screen loads again; the month lists the pay it uses. */
    @Test
    public void employeePayEditors() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "8000", "300", BASE, RATES, PERSONAL, "0", "0");
        final Activity man = launch(SalaManActivity.class, new Intent().putExtra("date", thisMonth()).putExtra("where", "Z"));
        until(() -> text(man, R.id.time).endsWith("2人"));
        assertTrue(rows(man.findViewById(R.id.listview)), rows(man.findViewById(R.id.listview)).contains("8000 元"));
        ListView lv = man.findViewById(R.id.listview);
        // Row order does not fix who comes first; pick 李四's row rather than the admin's.
        int pos = ((SortModel) lv.getAdapter().getItem(0)).getName().equals("李四") ? 0 : 1;
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        // The intent is kept and launched by hand so the same extras can reopen the screen at the
        // reload below.
        Intent open = nextIntent();
        final Activity emp = launch(SalaEmployActivity.class, open);
        until(() -> text(emp, R.id.title).equals("李四薪资"));
        assertEquals("8000 元", text(emp, R.id.hetong));
        assertEquals("300 元", text(emp, R.id.butie));
        assertEquals("正常发放", text(emp, R.id.sz));

        click(emp, R.id.layout_hetong);
        Activity gongzi = next();
        type(gongzi, R.id.edit, "8800");
        click(gongzi, R.id.layout_fin);
        until(gongzi::isFinishing);

        click(emp, R.id.layout);
        Activity adjust = next();
        // This editor's value shows in `qian` and is what the month list uses, not the 8800
        // contract pay.
        type(adjust, R.id.edit, "9500");
        click(adjust, R.id.layout_fin);
        until(adjust::isFinishing);

        click(emp, R.id.layout_bonuses);
        Activity bonus = next();
        type(bonus, R.id.edit1, "200");
        type(bonus, R.id.edit2, "0");
        type(bonus, R.id.edit3, "1000");
        click(bonus, R.id.layout_fin);
        until(bonus::isFinishing);

        click(emp, R.id.layout_sz);
        Activity mode = next();
        // Choosing `hf` sets the mode shown as 缓发工资 and closes the picker.
        click(mode, R.id.hf);
        until(mode::isFinishing);

        final Activity reload = launch(SalaEmployActivity.class, open);
        until(() -> text(reload, R.id.title).equals("李四薪资"));
        assertEquals("8800 元", text(reload, R.id.hetong));
        // `qian` shows the bare number, without the 元 unit the other rows carry.
        assertEquals("9500", text(reload, R.id.qian));
        assertEquals("缓发工资", text(reload, R.id.sz));
        final Activity man2 = launch(SalaManActivity.class, new Intent().putExtra("date", thisMonth()).putExtra("where", "Z"));
        // The month's list must pick up the 9500 set above.
        until(() -> rows(man2.findViewById(R.id.listview)).contains("9500 元"));
    }

    /** C3: on the salary edit screen (opened from UpdateSalaActivity) the fund and contract-pay rows open their editors, whose saves show on reload; 完成 saves and closes, and says so when the network fails. */
    @Test
    public void updateSalaryFundAndFinish() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        post("update_salaxy", "userid", li, "name", "salaryTime", "value", thisMonth() + "-01");
        Intent open = new Intent().putExtra("uid", li);
        final Activity edit = launch(UpdateSalaEmployActivity.class, open);
        until(() -> text(edit, R.id.title).equals("李四薪资"));

        // Fund base 6000 with company 12 and personal 10 entered as percentages.
        click(edit, R.id.layout_gjj);
        Activity fund = next();
        type(fund, R.id.edit, "6000");
        type(fund, R.id.edit_bili, "12");
        type(fund, R.id.edit_bili_gr, "10");
        click(fund, R.id.layout_fin);
        until(fund::isFinishing);
        click(edit, R.id.layout);
        Activity salary = next();
        type(salary, R.id.edit, "8800");
        click(salary, R.id.layout_fin);
        until(salary::isFinishing);
        final Activity reload = launch(UpdateSalaEmployActivity.class, open);
        // The screen loads anew from the server, so these values prove the saves reached it.
        until(() -> text(reload, R.id.gjj).equals("6000 元"));
        assertEquals("8800", text(reload, R.id.qian));

        click(reload, R.id.layout_fin);
        until(reload::isFinishing);

        final Activity offline = launch(UpdateSalaEmployActivity.class, open);
        until(() -> text(offline, R.id.title).equals("李四薪资"));
        // Stopped after the screen loaded, so only the finish request fails.
        server.stop();
        click(offline, R.id.layout_fin);
        until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open for another try.
        assertFalse(offline.isFinishing());
    }

    /** C3: with no network, confirming stop-pay or flipping the insurance switch says it failed; the switch goes back. */
    @Test
    public void employeePayOffline() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        final Activity emp = launch(SalaEmployActivity.class, new Intent().putExtra("uid", li).putExtra("date", thisMonth()));
        until(() -> text(emp, R.id.title).equals("李四薪资"));
        // Stopped after loading, so both the stop-pay and the switch requests fail.
        server.stop();
        click(emp, R.id.btn);
        dialogButton(R.id.sure);
        dialogWith("停薪失败，请稍后重试");
        assertFalse(emp.isFinishing());
        // The failure dialog is a one-button alert and must be dismissed before the switch is
        // tapped.
        dialogButton(R.id.button);
        click(emp, R.id.isshebao);
        dialogWith("设置失败，请稍后重试");
        // The switch reads unchecked again, so the flip the tap made was undone after the failure.
        assertFalse(((Switch) emp.findViewById(R.id.isshebao)).isChecked());
    }
}
