package com.valmevia.pzb.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.JobSupport;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Server;

/** Steps shared by the start, account and home job tests (area A). */
public abstract class AccountSupport extends JobSupport {

    /** The SMS code the stand-in last sent to a phone: what the user reads off the phone. */
    protected String sms(String phone) throws Exception {
        Field storeField = Server.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Field codes = store.getClass().getDeclaredField("codes");
        codes.setAccessible(true);
        return (String) ((Map<?, ?>) codes.get(store)).get(phone);
    }

    /** Taps a view of the dialog that shows the text. */
    protected static void tapInDialog(String text, int id) throws Exception {
        dialogWith(text).findViewById(id).performClick();
        idle();
    }

    private static ListView list(Dialog d) {
        if (d instanceof android.app.AlertDialog) return ((android.app.AlertDialog) d).getListView();
        if (d instanceof android.support.v7.app.AlertDialog) return ((android.support.v7.app.AlertDialog) d).getListView();
        return null;
    }

    /** Taps row i of the list dialog (pickers) once one shows. */
    protected static void pickItem(int i) throws Exception {
        final Dialog[] d = new Dialog[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                d[0] = ShadowDialog.getLatestDialog();
                return d[0] != null && d[0].isShowing() && list(d[0]) != null;
            }
        });
        ListView list = list(d[0]);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /** Waits until a view shows the text. */
    protected static void untilShown(final View v, final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return shown(v).contains(text);
            }
        });
    }

    protected static void untilShown(final Activity a, final String text) throws Exception {
        untilShown(a.getWindow().getDecorView(), text);
    }

    /** The data of a stand-in reply. */
    protected static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("content").getJSONObject("data");
    }

    /** Fills the login screen and taps login; returns the login screen. */
    protected Activity login(String phone, String password) {
        Activity login = launch(com.valmevia.pzb.activity.LoginActivity.class);
        type(login, com.valmevia.pzb.R.id.phone, phone);
        type(login, com.valmevia.pzb.R.id.pwd, password);
        click(login, com.valmevia.pzb.R.id.login);
        return login;
    }

    /** Taps "get code" and waits for the countdown that starts once the code has arrived. */
    protected static void getCode(final Activity a, final int id) throws Exception {
        click(a, id);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).contains("秒后重发");
            }
        });
    }

    /** The home screen once its overview's payment figure has loaded. */
    protected Activity overviewLoaded(final Activity home) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !text(home, com.valmevia.pzb.R.id.bishu).equals("");
            }
        });
        return home;
    }

    /** Registers the admin's company; returns the register reply's data (ids, invitation_code). */
    protected JSONObject company() throws Exception {
        return data(post("register", "mobile", ADMIN_PHONE, "password", PASSWORD, "company", COMPANY, "name", "张三"));
    }
}
