package com.valmevia.pzb.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valmevia.pzb.JobSupport;
import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Area C (pay): staff set up straight on the server stand-in, and the steps of the pay screens. */
public abstract class PaySupport extends JobSupport {

    /** An employee in post in the signed-in admin's company (added, then confirmed); returns the id. */
    protected String staff(String name, String mobile) throws Exception {
        JSONObject reply = new JSONObject(post("add_emp", "companyid", pref("cid"), "name", name, "mobile", mobile, "jobtype", "会计"));
        String id = reply.getJSONObject("content").getJSONObject("data").getString("id");
        post("confirm_rz", "userid", id);
        return id;
    }

    /** Signs in again (after settings changed on the server), as after a logout. */
    protected Activity signInAgain() throws Exception {
        new SharedPreferencesHelper(app, "").clear();
        return signIn(ADMIN_PHONE, PASSWORD);
    }

    /** Contract salary, subsidy, and insurance bases/rates (5 company parts, 3 personal) and fund. */
    protected void paySettings(String id, String salary, String subsidy, String base, String rates, String personal,
                               String fund, String fundRate) throws Exception {
        post("update_salaxy", "userid", id, "name", "salary", "value", salary);
        post("update_salaxy", "userid", id, "name", "subsidy", "value", subsidy);
        post("update_person_social", "userid", id, "social_insurance_base", base, "social_insurance_rate", rates,
                "geren_social_insurance_rate", personal, "accumulation_fund_base", fund, "accumulation_fund_rate", fundRate,
                "geren_accumulation_fund_rate", fundRate, "social_path", "北京市", "insurance_type", "31");
    }

    /** Opens the home tab "工作" and taps a tile on it; returns the screen it opens. */
    protected Activity workTile(Activity home, int tile) throws Exception {
        settled(home);
        click(home, R.id.layout_gong);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the home screen opened on its own before the tap
        }
        click(home, tile);
        return next();
    }

    /** Taps a button of the dialog shown last (alert_normal "sure", alert_one "button"). */
    protected static void dialogButton(final int id) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Confirms the picker dialog on the date it opens at. */
    protected static void pickerOk() throws Exception {
        dialogShown();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts of every row a list's adapter holds (a list lays out no rows off screen). */
    protected static String rows(View list) {
        android.widget.ListAdapter a = ((android.widget.ListView) list).getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, (android.view.ViewGroup) list);
            b.append(shown(row));
            if (row.findViewById(R.id.listview_detail) != null) b.append(rows(row.findViewById(R.id.listview_detail)));
        }
        return b.toString();
    }

    /** Every group and child row an expandable list's adapter holds, as each row shows it. */
    protected static String tree(View list) {
        android.widget.ExpandableListAdapter a = ((android.widget.ExpandableListView) list).getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            b.append(shown(a.getGroupView(g, true, null, (android.view.ViewGroup) list)));
            for (int c = 0; c < a.getChildrenCount(g); c++) b.append(shown(a.getChildView(g, c, false, null, (android.view.ViewGroup) list)));
        }
        return b.toString();
    }

    /** 李四 (salary 7000, no insurance) in this month's payroll, approved and paid by bank transfer; returns his net pay. */
    protected double paidMonth() throws Exception {
        String li = staff("李四", "13900000002");
        post("update_salaxy", "userid", li, "name", "salary", "value", "7000");
        post("create_sala", "cid", pref("cid"), "createdate", thisMonth());
        post("queren", "cid", pref("cid"), "date", thisMonth());
        post("sala_pay", "cid", pref("cid"), "date", thisMonth(), "type", "1");
        return 7000 - 2000 * 0.03;
    }

    /** From the home screen: the "我" tab's 我的对账 (CaiWuActivity), then one of its tiles; returns the screen it opens. */
    protected Activity finance(Activity home, int tile) throws Exception {
        settled(home);
        click(home, R.id.layout_user);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the home screen opened on its own before the tap
        }
        click(home, R.id.cw);
        Activity caiWu = next();
        click(caiWu, tile);
        return next();
    }

    protected static String round2(double v) {
        return "" + new java.math.BigDecimal(Double.toString(v)).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
