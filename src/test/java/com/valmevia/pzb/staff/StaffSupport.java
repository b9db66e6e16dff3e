package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.valmevia.pzb.JobSupport;
import com.valmevia.pzb.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the staff tests share: the roster from the home screen, rows, sheets, child screens that return a result. */
public abstract class StaffSupport extends JobSupport {

    private Intent request;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();

    /** Opens the screen the app started last, keeping it so that it can come back to the front later. */
    protected Activity open() throws Exception {
        Intent i = nextIntent();
        Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, i).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen comes back to the front (a screen it opened has closed). */
    protected void resume(Activity a) {
        controllers.get(a).pause().resume();
        idle();
    }

    /** Waits until the screen has closed itself. */
    protected static void closes(final Activity a) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Answers the gallery the screen opened with a picture, as the picker would. */
    protected void pickImage(Activity a) throws Exception {
        Intent req = nextIntent();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Home, tab 工作, 花名册: the roster once it has loaded. */
    protected Activity roster(Activity home) throws Exception {
        settled(home);
        click(home, R.id.layout_gong);
        click(home, R.id.hua);
        final Activity roster = next();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !text(roster, R.id.code).equals("");
            }
        });
        return roster;
    }

    /** Someone the admin added (waiting to start, Isleave 2), straight through the stand-in; returns the id. */
    protected String addEmp(String name, String mobile) throws Exception {
        JSONObject o = new JSONObject(post("add_emp", "companyid", pref("cid"), "name", name, "mobile", mobile,
                "jobtype", "会计"));
        return o.getJSONObject("content").getJSONObject("data").getString("id");
    }

    /** Someone added and confirmed as working (Isleave 0); returns the id. */
    protected String working(String name, String mobile) throws Exception {
        String id = addEmp(name, mobile);
        post("confirm_rz", "userid", id);
        return id;
    }

    /** The roster, then the record of the row showing name (kept, so it can come back to the front). */
    protected Activity record(Activity home, String name) throws Exception {
        Activity roster = roster(home);
        tapRow(roster, R.id.name_list, name);
        Activity record = open();
        shows(record, name);
        return record;
    }

    /** The company's employees as the stand-in lists them. */
    protected JSONObject employees() throws Exception {
        return new JSONObject(post("get_employee", "companyid", pref("cid"))).getJSONObject("content").getJSONObject("data");
    }

    protected JSONObject employee(String id) throws Exception {
        JSONArray staff = employees().getJSONArray("list");
        for (int i = 0; i < staff.length(); i++) if (staff.getJSONObject(i).getString("user_id").equals(id)) return staff.getJSONObject(i);
        return null;
    }

    /** Taps the row of a list that shows the text, waiting for the list to load. */
    protected void tapRow(Activity a, int listId, final String text) throws Exception {
        final AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        final int[] pos = {-1};
        until(new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter ad = (ListAdapter) list.getAdapter();
                if (ad == null) return false;
                for (int i = 0; i < ad.getCount(); i++) {
                    if (shown(ad.getView(i, null, list)).contains(text)) pos[0] = i;
                }
                return pos[0] >= 0;
            }
        });
        View row = ((ListAdapter) list.getAdapter()).getView(pos[0], null, list);
        list.performItemClick(row, pos[0], pos[0]);
        idle();
    }

    /** Clicks a view inside the row of a list that shows the text. */
    protected void clickInRow(Activity a, int listId, final String text, int viewId) throws Exception {
        row(a, listId, text);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        ListAdapter ad = (ListAdapter) list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View v = ad.getView(i, null, list);
            if (shown(v).contains(text)) {
                v.findViewById(viewId).performClick();
                idle();
                return;
            }
        }
    }

    /** Whatever the row showing text shows. */
    protected String row(Activity a, int listId, final String text) throws Exception {
        final AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        final String[] found = {null};
        until(new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter ad = (ListAdapter) list.getAdapter();
                if (ad == null) return false;
                for (int i = 0; i < ad.getCount(); i++) {
                    String s = shown(ad.getView(i, null, list));
                    if (s.contains(text)) found[0] = s;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Clicks a view of the dialog shown last. */
    protected static void inDialog(int id) throws Exception {
        dialogShown();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Picks an item of the list dialog shown last (android.app.AlertDialog.setItems). */
    protected static void pickItem(String item) throws Exception {
        dialogShown();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) {
            if (d.getListView().getAdapter().getItem(i).toString().equals(item)) {
                d.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Opens the screen the parent started for a result. */
    protected Activity child() throws Exception {
        request = nextIntent();
        Class<? extends Activity> cls = Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(cls, new Intent(request));
    }

    /** Hands the finished child's result back to the parent, as the system does. */
    protected void back(Activity parent, Activity child) {
        idle();
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static String screen(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    protected static void shows(final Activity a, final String text) throws Exception {
        try {
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return screen(a).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text + "\n" + screen(a));
        }
    }
}
