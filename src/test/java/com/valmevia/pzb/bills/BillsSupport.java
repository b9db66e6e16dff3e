package com.valmevia.pzb.bills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valmevia.pzb.JobSupport;

import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;

/** Area E: bills put in the inbox as the camera screen uploads them, fragments of the home screen, picker results. */
public abstract class BillsSupport extends JobSupport {

    /** A photo bill sent as CameraRainActivity sends it (upload), then its amount as WorkflowInfoActivity corrects it. */
    protected String uploadBill(String money) throws Exception {
        String image = Base64.encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, Base64.NO_WRAP);
        String reply = post("upload", "UserID", pref("userid"), "ImageData", image, "CompanyId", pref("cid"), "GetImageType", "1");
        String id = new JSONObject(reply).getJSONObject("content").getJSONObject("data").getString("id");
        if (money != null) post("update_bill_money", "billid", id, "bill_money", money);
        return id;
    }

    /** A request of the signed-in user with one uploaded bill, sent as DealActivity sends it; its approver is the user. */
    protected String request(String newtype, String money, String purpose) throws Exception {
        String bill = uploadBill(money);
        String reply = post("submit_bill_new", "cid", pref("cid"), "userid", pref("userid"), "billids", bill, "bill_newtype", newtype,
                "approve_userid", pref("userid"), "bill_purpose", purpose, "true_money", money, "bill_reason", purpose, "product_id", "0",
                "subsidy_money", "0", "third_name", "收款公司", "bank_name", "工商银行", "bank_num", "6222000011112222");
        return new JSONObject(reply).getJSONObject("content").getJSONObject("data").getString("workflow_id");
    }

    /** Taps the row at position of the list, as a person would. */
    protected static void tapRow(View root, int listId, int position) throws Exception {
        rows(root, listId);
        ListView l = (ListView) root.findViewById(listId);
        l.performItemClick(l.getChildAt(position), position, l.getItemIdAtPosition(position));
        idle();
    }

    /** Clicks a button of the dialog shown last. */
    protected static void dialogClick(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The fragment of that class shown somewhere inside the activity (pages of pagers included). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return (T) f;
            T in = find(f.getChildFragmentManager(), cls);
            if (in != null) return in;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows a list shows once its adapter has some, as on screen. */
    protected static String rows(View root, int listId) throws Exception {
        final ListView l = (ListView) root.findViewById(listId);
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        shadowOf(l).populateItems();
        return shown(l);
    }

    /** Picks the same month of last year in the month picker the view opens. */
    protected static void lastYear(View opener) {
        opener.performClick();
        idle();
        AlertDialog picker = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        NumberPicker year = first(picker.getWindow().getDecorView());
        year.setValue(year.getValue() - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static NumberPicker first(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = first(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The caller gets the result the picker finished with, as the system hands it back. */
    protected static void back(Activity caller, Activity picker) {
        idle();
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }
}
