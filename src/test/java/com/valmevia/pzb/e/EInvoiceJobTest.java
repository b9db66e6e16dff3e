package com.valmevia.pzb.e;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DkApplyActivity;
import com.valmevia.pzb.activity.DkErscanActivity;
import com.valmevia.pzb.activity.DkGoodActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.KaiFpActivity;
import com.valmevia.pzb.fragment.PaymentNewFragment;
import com.valmevia.pzb.fragment.WorkFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E9: an e-invoice issued from the work tab: goods picked per row, amounts typed, sent; the history totals it. */
public class EInvoiceJobTest extends ESupport {

    private Activity openKaiFp() throws Exception {
        Activity home = launch(HomeNewActivity.class);
        View pay = fragment(home, PaymentNewFragment.class).getView();
        until(() -> text(pay, R.id.bishu).length() > 0);
        click(home, R.id.layout_gong);
        fragment(home, WorkFragment.class).getView().findViewById(R.id.kfp).performClick();
        Activity kai = next();
        assertEquals(KaiFpActivity.class, kai.getClass());
        return kai;
    }

    private View row(Activity kai, int i) {
        return ((LinearLayout) kai.findViewById(R.id.invoice_content)).getChildAt(i);
    }

    /** The row's goods picked in DkGoodActivity by searching a name and adding it. */
    private void pickGoods(Activity kai, int i, String search) throws Exception {
        row(kai, i).findViewById(R.id.layout_content).performClick();
        Activity good = next();
        assertEquals(DkGoodActivity.class, good.getClass());
        type(good, R.id.edit, search);
        click(good, R.id.query);
        until(() -> text(good, R.id.content).length() > 0);
        click(good, R.id.add);
        until(good::isFinishing);
        back(kai, good);
    }

    /** The view of the popup window shown last that holds the id. */
    private static View popup(Activity a, int id) {
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        java.util.List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void invoiceRowsSentWithTheirOwnGoods() throws Exception {
        adminHome();
        Activity kai = openKaiFp();
        pickGoods(kai, 0, "咨询");
        assertEquals("*咨询服务*咨询服务", text(row(kai, 0), R.id.invoice_item_name));
        ((EditText) row(kai, 0).findViewById(R.id.invoice_item_name_amount)).setText("100");
        row(kai, 0).findViewById(R.id.invoice_item_bottom_layout_add).performClick();
        // Row 0's amount corrected after row 1 was added: its entry moves to the end of the list.
        ((EditText) row(kai, 0).findViewById(R.id.invoice_item_name_amount)).setText("120");
        pickGoods(kai, 1, "办公");
        assertEquals("*办公用品*办公用品", text(row(kai, 1), R.id.invoice_item_name));
        ((EditText) row(kai, 1).findViewById(R.id.invoice_item_name_amount)).setText("50");
        type(kai, R.id.beizhu, "三月服务费");
        click(kai, R.id.invoice_btn_submit);
        Activity scan = next();
        assertEquals(DkErscanActivity.class, scan.getClass());
        assertTrue(text(scan, R.id.order).startsWith("订单号：NO"));

        // The buyer fills in the order's web form; the popup's applications list it.
        post("apply_ebill", "ebillid", scan.getIntent().getStringExtra("ebillid"), "invoice_type", "1",
                "buyer_company", "买方科技有限公司", "buyer_credit_code", "91110000123456789X");
        click(kai, R.id.set);
        View sq = popup(kai, R.id.lay_sq);
        assertNotNull(sq);
        sq.performClick();
        Activity apply = next();
        assertEquals(DkApplyActivity.class, apply.getClass());
        assertTrue(rows(apply.getWindow().getDecorView(), R.id.listview).contains("买方科技有限公司"));

        // Each amount went with its own row's goods.
        JSONArray info = new JSONObject(post("get_dklist", "cid", pref("cid"))).getJSONObject("content")
                .getJSONArray("data").getJSONObject(0).getJSONArray("info");
        String sent = info.toString();
        assertEquals(sent, 2, info.length());
        for (int i = 0; i < info.length(); i++) {
            JSONObject o = info.getJSONObject(i);
            String expected = o.getString("invoice_contents").contains("办公用品") ? "50" : "120";
            assertEquals(sent, expected, o.getString("invoice_money"));
        }
    }
}
