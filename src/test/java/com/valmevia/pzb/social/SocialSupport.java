package com.valmevia.pzb.social;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmevia.pzb.JobSupport;
import com.valmevia.pzb.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Setup and steps shared by the social-insurance (D) job tests. */
public abstract class SocialSupport extends JobSupport {

    protected String cid;
    protected String adminId;

    /** Registers the company (optionally with the social-insurance service on and a pay password), signs the admin in: home. */
    protected Activity admin(boolean service, boolean payPass) throws Exception {
        return service ? admin(payPass, "10002") : admin(payPass);
    }

    /** The same with the given services (10002 social insurance, 10003 reimbursement payout) on. */
    protected Activity admin(boolean payPass, String... services) throws Exception {
        company(payPass, services);
        return signIn(ADMIN_PHONE, PASSWORD);
    }

    /** The company and its admin registered with the stand-in, no one signed in. */
    protected void company(boolean payPass, String... services) throws Exception {
        JSONObject d = data(post("register", "mobile", ADMIN_PHONE, "password", PASSWORD, "company", COMPANY, "name", "张三"));
        cid = d.getString("cid");
        adminId = d.getString("userid");
        for (String s : services) post("submit_service", "cid", cid, "serviceid", s);
        if (payPass) post("updatesetpass", "account_id", d.getString("account_id"), "pay_pass", "123456");
    }

    /** An employee added and confirmed (B3 isn't the point here); returns the id. */
    protected String staff(String name, String mobile) throws Exception {
        String id = data(post("add_emp", "companyid", cid, "name", name, "mobile", mobile, "jobtype", "出纳")).getString("id");
        post("confirm_rz", "userid", id);
        return id;
    }

    /** An employee put in the social-insurance service (B7) with state type (1 在缴中, 2 未缴纳). */
    protected String serviceStaff(String name, String mobile, String type) throws Exception {
        String id = staff(name, mobile);
        post("submit_security", "cid", cid, "userid", id, "type", type);
        return id;
    }

    static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("content").getJSONObject("data");
    }

    /** Home → work tab → 社保管理: the agency dashboard, loaded. */
    protected Activity dashboard(Activity home) throws Exception {
        settled(home);
        click(home, R.id.layout_gong);
        click(home, R.id.sbgl);
        final Activity a = next();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.frame).getVisibility() == View.GONE;
            }
        });
        return a;
    }

    /** Waits until a list shows a row containing text; returns all rows' texts. */
    protected static String rowsShowing(final Activity a, final String text) throws Exception {
        final String[] rows = new String[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                rows[0] = rows((ListView) a.findViewById(R.id.listview));
                return rows[0].contains(text);
            }
        });
        return rows[0];
    }

    /** The texts of every row of a list, rows separated by "|". */
    protected static String rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        if (ad == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++) sb.append(shown(ad.getView(i, null, lv)).replace('\n', ' ')).append('|');
        return sb.toString();
    }

    protected static void tapRow(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.listview);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    /** Clicks a view of the latest dialog. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }
}
