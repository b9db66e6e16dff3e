/*
 * Covers the setup screens around payroll: adding staff to a month, person and company insurance
 * bases, tax deductions, hospitals, financial statements and subsidy kinds. Each test seeds the
 * server with direct posts, drives the screen, and checks either the screen or the stored record,
 * read back through `model` (an employee) or `comp` (the company). Several tests hold replies with
 * `slowNetwork()` to tap before the city's limits arrive, then wait on the screen's `boundsLoaded`
 * or minimum field before tapping again.
 */
package com.valmevia.pzb.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddSalaContractActivity;
import com.valmevia.pzb.activity.AddSalaPersonActivity;
import com.valmevia.pzb.activity.ContinueEduActivity;
import com.valmevia.pzb.activity.HospitalActivity;
import com.valmevia.pzb.activity.PerfectTaxActivity;
import com.valmevia.pzb.activity.SalaManActivity;
import com.valmevia.pzb.activity.SubsidyActivity;
import com.valmevia.pzb.activity.SubsidySetActivity;
import com.valmevia.pzb.activity.XianzCompActivity;
import com.valmevia.pzb.activity.XianzNewActivity;
import com.valmevia.pzb.bean.RegionInfo;
import com.valmevia.pzb.bean.ShebaoInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4 add staff to a month, C9 a person's fund base, C10 the company's default insurance, C11 tax deductions, C12 hospitals, C13 statement, C14 subsidies. */
public class SetupJobTest extends PaySupport {

    /**
     * Reads the stored employee record's model object, where the saved insurance, deduction,
     * hospital and subsidy fields are checked.
     */
    private JSONObject model(String id) throws Exception {
        return new JSONObject(post("employ_info", "userid", id)).getJSONObject("content").getJSONObject("data").getJSONObject("model");
    }

    /** C4: staff not yet on the month are listed; none is selected at first (a departed one neither); a pending one is blocked; one is added. */
    @Test
    public void addStaffToMonth() throws Exception {
        adminHome();
        // Sets up this month's staff before anyone is added, so the people added next are outside
        // the month.
        post("gz_emp", "companyid", pref("cid"), "gongzidate", thisMonth());
        String qian = staff("钱七", "13900000007");
        String zhao = staff("赵六", "13900000006");
        // 赵六 leaves from the first of the month, so he must not show as selectable.
        post("delete_emp", "empId", zhao, "date", thisMonth() + "-01");
        // 王五 is added but never confirmed, leaving him pending.
        post("add_emp", "companyid", pref("cid"), "name", "王五", "mobile", "13900000005");

        final Activity add = launch(AddSalaPersonActivity.class, new Intent().putExtra("date", thisMonth()));
        until(() -> rows(add.findViewById(R.id.name_list)).contains("王五"));
        click(add, R.id.layout_add);
        // Adding with nothing selected is refused with a prompt.
        assertTrue(dialogShown().contains("请选择人员"));
        ListView lv = add.findViewById(R.id.name_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ShebaoInfo row = (ShebaoInfo) lv.getAdapter().getItem(i);
            if (row.getName().equals("王五")) {
                lv.performItemClick(null, i, i);
                // Tapping a pending person is blocked with a message instead of opening the
                // contract screen.
                assertTrue(dialogShown().contains("请先前往花名册确认该员工入职"));
            }
        }
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Tapping 钱七 opens the contract screen for him.
            if (((ShebaoInfo) lv.getAdapter().getItem(i)).getUid().equals(qian)) lv.performItemClick(null, i, i);
        }
        Activity contract = next();
        assertTrue(contract instanceof AddSalaContractActivity);
        click(contract, R.id.btn);
        dialogButton(R.id.sure);
        until(contract::isFinishing);

        final Activity man = launch(SalaManActivity.class, new Intent().putExtra("date", thisMonth()).putExtra("where", "Z"));
        // Two on the month: the one already there plus 钱七.
        until(() -> text(man, R.id.time).equals(thisMonth() + "应发工资人数2人"));
        assertTrue(rows(man.findViewById(R.id.listview)).contains("钱七"));
    }

    /** C4: once the only one outside the month is added, the list comes back empty, with no row left to add again. */
    @Test
    public void addingTheLastStaffEmptiesTheList() throws Exception {
        adminHome();
        post("gz_emp", "companyid", pref("cid"), "gongzidate", thisMonth());
        staff("钱七", "13900000007");
        // Built with a controller rather than launched so the screen can be paused and resumed
        // below.
        ActivityController<AddSalaPersonActivity> controller = Robolectric.buildActivity(AddSalaPersonActivity.class,
                new Intent(app, AddSalaPersonActivity.class).putExtra("date", thisMonth())).setup();
        final Activity add = controller.get();
        final ListView lv = add.findViewById(R.id.name_list);
        until(() -> rows(lv).contains("钱七"));
        // 钱七 is the only person outside the month.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Activity contract = next();
        click(contract, R.id.btn);
        dialogButton(R.id.sure);
        until(contract::isFinishing);

        // Resuming makes the screen reload its list from the server.
        controller.pause().resume();
        until(() -> add.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(0, lv.getAdapter().getCount());
        // With no rows left the empty-state view is shown.
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_nomsg).getVisibility());
    }

    /** C9: the fund base must lie within the city's minimum and maximum; a valid one is saved and shown. */
    @Test
    public void personFundBaseLimits() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "9000", "0", "5360_5360_5360_5360_5360", "0.16_0.1_0.004_0.008_0.005", "0.08_0.02_0.005", "0", "0.12");
        final Activity x = launch(XianzNewActivity.class, new Intent().putExtra("userid", li));
        // The stored top fund base appearing means the city's limits have loaded, so the checks
        // below run against real bounds.
        until(() -> text(x, R.id.cs).equals("北京市") && pref("gjj_top_person").length() > 0);
        click(x, R.id.layout_gjjjs);
        Activity fund = next();
        type(fund, R.id.edit, "1000");
        click(fund, R.id.layout_fin);
        // 1000 is below the city's minimum and 30000 above its top; both are refused and the
        // editor stays open.
        assertTrue(dialogShown().contains("不能低于最低公积金基数"));
        type(fund, R.id.edit, "30000");
        click(fund, R.id.layout_fin);
        assertTrue(dialogShown().contains("不能高于最高公积金基数"));
        type(fund, R.id.edit, "6000");
        click(fund, R.id.layout_fin);
        until(fund::isFinishing);
        final Activity again = launch(XianzNewActivity.class, new Intent().putExtra("userid", li));
        until(() -> text(again, R.id.gjjjs).equals("6000"));
    }

    /** C9: a base confirmed before the city's limits arrive is not clamped to 0; it is asked again, then saved within them. */
    @Test
    public void personBaseWaitsForCityLimits() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "9000", "0", "5360_5360_5360_5360_5360", "0.16_0.1_0.004_0.008_0.005", "0.08_0.02_0.005", "0", "0.12");
        final Activity x = launch(XianzNewActivity.class, new Intent().putExtra("userid", li));
        until(() -> text(x, R.id.cs).equals("北京市"));
        click(x, R.id.layout_js);
        final Activity base;
        // Replies are held, so the city's limits have not arrived when the save is tapped.
        try (AutoCloseable slow = slowNetwork()) {
            base = next();
            type(base, R.id.edit, "8000");
            click(base, R.id.layout_fin);
            assertTrue(dialogShown().contains("正在获取城市基数"));
        }
        // Once the held replies land, the flag reports the limits loaded; only then may the save
        // go through.
        until(() -> ReflectionHelpers.getField(base, "boundsLoaded"));
        click(base, R.id.layout_fin);
        // 8000 lies within the limits, so both shown parts keep it unraised.
        dialogWith("养老:8000.0元 医疗:8000.0元");
        dialogButton(R.id.sure);
        until(base::isFinishing);
        // All five parts are stored as 8000.0, none clamped to 0.
        assertEquals("8000.0_8000.0_8000.0_8000.0_8000.0", model(li).getString("social_insurance_base"));
    }

    private JSONObject comp() throws Exception {
        // The company record's data object, where saved bases and rates are checked.
        return new JSONObject(post("query_comp", "cid", pref("cid"))).getJSONObject("content").getJSONObject("data");
    }

    /** Waits until a screen's reply from up_address has set a minimum it checks against. */
    private static void minimumLoaded(final Activity a, final String field) throws Exception {
        // `until` repeats this until the screen's minimum field is above 0.
        until(() -> (Double) ReflectionHelpers.getField(a, field) > 0);
    }

    /** C10: a new company picks its city (its rates come along), sets its base, saves: each base at least the city's minimum. */
    @Test
    public void companyDefaultInsurance() throws Exception {
        Activity home = adminHome();
        final Activity dashboard = workTile(home, R.id.sbgl);
        until(() -> dashboard.findViewById(R.id.frame).getVisibility() == View.GONE);
        click(dashboard, R.id.heng);
        // `heng` opens a popup window; its `lay_bx` item leads to the company insurance screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lay_bx).performClick();
        Activity x = next();
        assertTrue(x instanceof XianzCompActivity);
        click(x, R.id.layout_js);
        // The base editor is refused until a city is chosen.
        assertTrue(dialogShown().contains("请先选择社保缴纳城市"));
        click(x, R.id.layout_cs);
        final Activity region = next();
        // The region list fills from a reply; wait for its adapter before picking a row.
        until(() -> ((ListView) region.findViewById(R.id.listview)).getAdapter() != null);
        ListView lv = region.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((RegionInfo) lv.getAdapter().getItem(i)).getCityName().equals("北京市")) lv.performItemClick(null, i, i);
        }
        until(region::isFinishing);

        // Reopened to read what the city pick saved.
        final Activity x2 = launch(XianzCompActivity.class);
        until(() -> text(x2, R.id.cs).equals("北京市"));
        assertEquals("16.0%", text(x2, R.id.yanglao_rate));
        assertEquals("8.0%", text(x2, R.id.yanglao_gr));
        click(x2, R.id.layout_js);
        Activity base = next();
        minimumLoaded(base, "yil_z");
        type(base, R.id.edit, "4000");
        click(base, R.id.layout_fin);
        // 4000 is kept for 养老 but 医疗 is raised to its 5360 minimum.
        dialogWith("养老:4000.0元 医疗:5360.0元");
        dialogButton(R.id.sure);
        until(base::isFinishing);

        final Activity x3 = launch(XianzCompActivity.class);
        until(() -> text(x3, R.id.js).equals("4000"));
        minimumLoaded(x3, "yil_z");
        click(x3, R.id.layout_fin);
        until(x3::isFinishing);
        // The second and fourth parts are raised to 5360; the others keep 4000.
        assertEquals("4000.0_5360.0_4000.0_5360.0_4000.0", comp().getString("social_insurance_base"));
        // The stored rates are those the city pick brought, which differ in the second and third
        // parts from the rates used for persons.
        assertEquals("0.16_0.098_0.002_0.008_0.005", comp().getString("social_insurance_rate"));
    }

    /** C10: a save tapped before the city's minimums arrive asks again, rather than sending each base unraised. */
    @Test
    public void companySaveWaitsForCityMinimums() throws Exception {
        adminHome();
        // Seeds a company with a city, bases, rates and a zero fund base, so the screen has values
        // to load.
        post("update_comp", "cid", pref("cid"), "social_path", "北京市", "social_base", "4000",
                "social_insurance_base", "4000.0_5360.0_4000.0_5360.0_4000.0", "social_insurance_rate", "0.16_0.098_0.002_0.008_0.005",
                "geren_social_insurance_rate", "0.08_0.02_0.005", "accumulation_fund_base", "0",
                "accumulation_fund_rate", "0.12", "geren_accumulation_fund_rate", "0.12");
        final Activity x;
        try (AutoCloseable slow = slowNetwork()) {
            x = launch(XianzCompActivity.class);
        }
        // The company's reply lands only while the test idles, so the city query it starts waits.
        try (AutoCloseable slow = slowNetwork()) {
            until(() -> text(x, R.id.js).equals("4000"));
            click(x, R.id.layout_fin);
            assertTrue(dialogShown().contains("正在获取城市基数"));
        }
        until(() -> ReflectionHelpers.getField(x, "boundsLoaded"));
        click(x, R.id.layout_fin);
        until(x::isFinishing);
        // The stored bases are the seeded ones, saved only after the minimums arrived.
        assertEquals("4000.0_5360.0_4000.0_5360.0_4000.0", comp().getString("social_insurance_base"));

        // No fund base was set: it was saved as "0.0", and it stays empty and zero on the next save.
        assertEquals("0.0", comp().getString("accumulation_fund_base"));
        final Activity again = launch(XianzCompActivity.class);
        until(() -> text(again, R.id.js).equals("4000"));
        // The zero fund base is shown as an empty field, not as 0.
        assertEquals("", text(again, R.id.gjjjs));
        until(() -> ReflectionHelpers.getField(again, "boundsLoaded"));
        click(again, R.id.layout_fin);
        until(again::isFinishing);
        // Saving the empty field again stores the same 0.0.
        assertEquals("0.0", comp().getString("accumulation_fund_base"));
    }

    /** C10: a company saved with its city but no fund rates opens the fund-rate editor at 0. */
    @Test
    public void companyFundRatesMissingOpenAtZero() throws Exception {
        adminHome();
        // The fund rates are stored as empty strings.
        post("update_comp", "cid", pref("cid"), "social_path", "北京市", "social_base", "4000",
                "social_insurance_base", "4000.0_5360.0_4000.0_5360.0_4000.0", "social_insurance_rate", "0.16_0.098_0.002_0.008_0.005",
                "geren_social_insurance_rate", "0.08_0.02_0.005", "accumulation_fund_base", "0",
                "accumulation_fund_rate", "", "geren_accumulation_fund_rate", "");
        final Activity x = launch(XianzCompActivity.class);
        until(() -> text(x, R.id.cs).equals("北京市"));
        click(x, R.id.layout_gjjbl);
        Intent rates = nextIntent();
        // Empty stored rates reach the editor as 0.0, not as blanks.
        assertEquals("0.0", rates.getStringExtra("gs"));
        assertEquals("0.0", rates.getStringExtra("gr"));
    }

    /** C10: the company's base and fund base editors refuse zero (asked first), a lone ".", below the minimum and above the top. */
    @Test
    public void companyBaseLimits() throws Exception {
        adminHome();
        post("update_comp", "cid", pref("cid"), "social_path", "北京市", "social_insurance_rate", "0.16_0.098_0.002_0.008_0.005",
                "geren_social_insurance_rate", "0.08_0.02_0.005", "accumulation_fund_rate", "0.12", "geren_accumulation_fund_rate", "0.12");
        final Activity x = launch(XianzCompActivity.class);
        // Waits for both the city and the stored top fund base, so the fund checks have bounds.
        until(() -> text(x, R.id.cs).equals("北京市") && pref("gjj_top").length() > 0);
        click(x, R.id.layout_js);
        Activity base = next();
        minimumLoaded(base, "yangl_z");
        type(base, R.id.edit, "0");
        click(base, R.id.layout_fin);
        // Zero is not refused outright; the user is warned that a zero base means no insurance.
        assertTrue(dialogShown().contains("基数为0元，则不缴纳社保！"));
        type(base, R.id.edit, ".");
        click(base, R.id.layout_fin);
        assertTrue(dialogShown().contains("请输入正确的基数"));
        type(base, R.id.edit, "3000");
        click(base, R.id.layout_fin);
        // 3000 is below the city's minimum of 3613.0.
        assertTrue(dialogShown().contains("不能低于最低基数3613.0元"));
        type(base, R.id.edit, "30000");
        click(base, R.id.layout_fin);
        // 30000 is above the top, so the confirmation shows 养老 capped at 26541.0.
        assertTrue(dialogShown().contains("养老:26541.0元"));

        click(x, R.id.layout_gjjjs);
        Activity fund = next();
        type(fund, R.id.edit, ".");
        click(fund, R.id.layout_fin);
        assertTrue(dialogShown().contains("请输入正确的基数"));
        type(fund, R.id.edit, "1000");
        click(fund, R.id.layout_fin);
        assertTrue(dialogShown().contains("不能低于最低公积金基数"));
        type(fund, R.id.edit, "30000");
        click(fund, R.id.layout_fin);
        assertTrue(dialogShown().contains("不能高于最高公积金基数"));
    }

    /** C11: a rent deduction is saved under its own field; then the housing loan is refused. Continuing education chosen
     *  and the screen left before the reply lands: saved, and no dialog on the closed screen. */
    @Test
    public void taxDeductionsRentExcludesLoan() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        final Activity tax = launch(PerfectTaxActivity.class, new Intent().putExtra("uid", li).putExtra("from", "hua"));
        // Lets the screen's load finish before tapping.
        idle();
        click(tax, R.id.layout_rent);
        Activity rent = next();
        click(rent, R.id.btn);
        assertTrue(dialogShown().contains("请选择扣除标准"));
        // Choosing the first standard stores 1500.0 as rent.
        click(rent, R.id.check1);
        click(rent, R.id.btn);
        dialogWith("提交成功");
        until(() -> model(li).getString("renting_house").equals("1500.0"));
        // The housing-loan field stays at 0 after a rent deduction.
        assertEquals("0", model(li).getString("buy_house"));

        final Activity tax2 = launch(PerfectTaxActivity.class, new Intent().putExtra("uid", li).putExtra("from", "hua"));
        until(() -> !text(tax2, R.id.rent).equals(""));
        click(tax2, R.id.layout_loan);
        // With rent on file, opening the loan editor is refused.
        until(() -> dialogShown().contains("您已填报住房租金，不能再填报住房贷款"));

        Activity edu = launch(ContinueEduActivity.class, new Intent().putExtra("uid", li));
        // Clears earlier dialogs so the null check below sees only what appears after this screen
        // closes.
        ShadowDialog.reset();
        try (AutoCloseable slow = slowNetwork()) {
            click(edu, R.id.check1);
            click(edu, R.id.btn);
            // The screen is closed while the save request is still held.
            click(edu, R.id.fan);
        }
        // Waits until the HTTP client has no calls running, i.e. the held save has finished.
        until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The save still lands after the screen closed.
        assertEquals("400.0", model(li).getString("continuing_education"));
    }

    /** C12: at least two hospitals; first entry (none stored) opens empty. */
    @Test
    public void hospitalsAtLeastTwo() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        // An empty `hospital` extra means none stored, so both fields open empty.
        Activity hospitals = launch(HospitalActivity.class, new Intent().putExtra("uid", li).putExtra("name", "李四")
                .putExtra("position", "会计").putExtra("mobile", "13900000002").putExtra("image", "").putExtra("hospital", ""));
        type(hospitals, R.id.edit1, "协和医院");
        click(hospitals, R.id.btn);
        assertTrue(dialogShown().contains("请至少填两个定点医院"));
        type(hospitals, R.id.edit2, "同仁医院");
        click(hospitals, R.id.btn);
        dialogWith("提交成功");
        // The hospitals are stored in five underscore-separated slots, the unused three left
        // empty.
        assertEquals("协和医院_同仁医院___", model(li).getString("chenge_hospital"));
    }

    /** C13: a paid payroll month and a recharge, in the profit and cash-flow statements opened from the finance menu. */
    @Test
    public void profitStatement() throws Exception {
        Activity home = adminHome();
        // Net pay 7000 − 2000 × 0.03 = 6940.0, the figure both statements must show.
        double real = paidMonth();
        server.recharge(pref("cid"), 10000);
        final View profit = finance(home, R.id.lrb).findViewById(R.id.listview1);
        until(() -> tree(profit).contains("净利润"));
        String p = tree(profit);
        // The checks expect each row's texts joined by line breaks: the cost appears in both
        // columns and net profit is its negative.
        assertTrue(p, p.contains("管理费用\n" + real + "\n" + real) && p.contains("净利润\n-" + real) && p.contains("营业收入\n0.0\n0.0"));
        final Activity cash = finance(home, R.id.llb);
        // Cash: 10000 − 6940.0 = 3060.0, built as a double so the text matches its "3060.0" form.
        until(() -> text(cash, R.id.text4).equals("" + (10000 - real)));
        assertEquals("0.0", text(cash, R.id.text5));
        assertEquals("" + (10000 - real), text(cash, R.id.text6));
        // Net cash change is the payroll outflow, −6940.0.
        assertEquals("-" + real, text(cash, R.id.text7));
        assertTrue(tree(cash.findViewById(R.id.listview1)).contains("支付的职工薪酬\n" + real + "\n" + real));
        assertTrue(tree(cash.findViewById(R.id.listview3)).contains("吸收投资者投资收到的现金\n10000.0\n10000.0"));
    }

    /** C14: subsidy kinds are added and listed (an empty name refused); an employee's amounts of them are saved, their sum the employee's subsidy. */
    @Test
    public void subsidyKinds() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        final Activity kinds = launch(SubsidySetActivity.class);
        click(kinds, R.id.add);
        // A subsidy kind with an empty name is refused.
        assertTrue(dialogShown().contains("请填写补贴名称"));
        type(kinds, R.id.butie, "交通补贴");
        click(kinds, R.id.add);
        until(() -> rows(kinds.findViewById(R.id.listview)).contains("交通补贴"));
        type(kinds, R.id.butie, "餐补");
        click(kinds, R.id.add);
        until(() -> rows(kinds.findViewById(R.id.listview)).contains("餐补"));

        // The employee record's 员工补贴 row opens the screen with the employee's id.
        Intent open = new Intent().putExtra("uid", li);
        Activity sub = launch(SubsidyActivity.class, open);
        final LinearLayout items = sub.findViewById(R.id.layout_list);
        // One row per subsidy kind, so exactly two.
        until(() -> items.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) items.getChildAt(i).findViewById(R.id.check)).setChecked(true);
            ((EditText) items.getChildAt(i).findViewById(R.id.money)).setText(i == 0 ? "300" : "150.5");
        }
        click(sub, R.id.btn);
        until(sub::isFinishing);
        // The employee's subsidy is the sum of the checked amounts: 300 + 150.5 = 450.5.
        assertEquals("450.5", model(li).getString("subsidy"));
        final Activity again = launch(SubsidyActivity.class, open);
        final View list = again.findViewById(R.id.layout_list);
        // Reopened, each kind shows with the amount saved for it.
        until(() -> shown(list).contains("交通补贴\n300\n") && shown(list).contains("餐补\n150.5\n"));
    }
}
