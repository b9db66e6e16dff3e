package com.valmevia.pzb.finance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ListView;

import com.valmevia.pzb.JobSupport;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.fragment.BillListFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Area F steps: the finance menu reached from the home screen, pickers answering their caller. */
public abstract class FinanceSupport extends JobSupport {

    /** Signs in as the administrator, opens the "我" tab and its 我的对账 row: CaiWuActivity. */
    protected Activity caiWu() throws Exception {
        Activity home = settled(adminHome());
        click(home, R.id.layout_user);
        click(home, R.id.cw);
        return next();
    }

    /** Opens the picker the caller started for a result, lets the step run on it, and hands its result back. */
    protected void pick(Activity caller, Step step) throws Exception {
        Intent asked = nextIntent();
        Activity picker = launch(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
        step.on(picker);
        idle();
        ShadowActivity pickerShadow = shadowOf(picker);
        shadowOf(caller).receiveResult(asked, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        idle();
    }

    protected interface Step {
        void on(Activity a) throws Exception;
    }

    /** Taps a button of the bottom sheet shown last (the choice dialogs built on layout_dialog_pickphoto). */
    protected static void sheet(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The camera stand-in: a camera app that answers ACTION_IMAGE_CAPTURE by writing a picture file. */
    protected void installCamera() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "camera.standin";
        ri.activityInfo.name = "camera.standin.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ri);
    }

    /** A picture file of a bill: a JPEG of the given size. */
    protected static File picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** The bills waiting in the home screen's inbox (E1), as the screen counts them. */
    protected String inbox() throws Exception {
        Activity home = launch(HomeNewActivity.class);
        final Fragment bills = find(((FragmentActivity) home).getSupportFragmentManager());
        until(() -> ((ListView) bills.getView().findViewById(R.id.listview)).getAdapter() != null);
        return ((TextView) bills.getView().findViewById(R.id.count)).getText().toString();
    }

    private static Fragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BillListFragment) return f;
            Fragment in = find(f.getChildFragmentManager());
            if (in != null) return in;
        }
        return null;
    }

    /** A request of the signed-in admin (its approver) with one photo bill, sent as DealActivity sends it; returns its id. */
    protected String request(String newtype, String money, String purpose) throws Exception {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        String uid = prefs.getSharedPreference("userid", "").toString(), cid = prefs.getSharedPreference("cid", "").toString();
        String bill = new JSONObject(post("upload", "UserID", uid, "ImageData", "/9j/AQID", "CompanyId", cid, "GetImageType", "1"))
                .getJSONObject("content").getJSONObject("data").getString("id");
        return new JSONObject(post("submit_bill_new", "cid", cid, "userid", uid, "billids", bill, "bill_newtype", newtype,
                "approve_userid", uid, "bill_purpose", purpose, "true_money", money, "third_name", "收款公司"))
                .getJSONObject("content").getJSONObject("data").getString("workflow_id");
    }

    /** A JSON post straight to the server stand-in, as the e-invoice screens send their goods lines. */
    protected String postJson(String path, String json) throws Exception {
        return post(path, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    /** Every group and child row an expandable list's adapter holds, as each row shows it. */
    protected static String tree(View list) {
        ExpandableListAdapter a = ((ExpandableListView) list).getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            b.append(shown(a.getGroupView(g, true, null, (ViewGroup) list)));
            for (int c = 0; c < a.getChildrenCount(g); c++) b.append(shown(a.getChildView(g, c, false, null, (ViewGroup) list)));
        }
        return b.toString();
    }

    /** The texts of every row a list's adapter holds (a list lays out no rows off screen), a voucher's entries included. */
    protected static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            b.append(shown(row));
            if (row.findViewById(R.id.listview_detail) != null) b.append(rows((ListView) row.findViewById(R.id.listview_detail)));
        }
        return b.toString();
    }

    protected static void row(Activity a, int listId, int position) {
        ListView l = (ListView) a.findViewById(listId);
        idle();
        l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
        idle();
    }
}
