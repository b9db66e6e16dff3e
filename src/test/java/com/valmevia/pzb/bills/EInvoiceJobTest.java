package com.valmevia.pzb.bills;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DkApplyActivity;
import com.valmevia.pzb.activity.DkApplyDetailActivity;
import com.valmevia.pzb.activity.DkBillHistoryActivity;
import com.valmevia.pzb.activity.DkBillHistoryDetailActivity;
import com.valmevia.pzb.activity.DkBillHistoryImageActivity;
import com.valmevia.pzb.activity.DksetActivity;
import com.valmevia.pzb.activity.DkErscanActivity;
import com.valmevia.pzb.activity.DkErscanListActivity;
import com.valmevia.pzb.activity.DkGoodActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.KaiFpActivity;
import com.valmevia.pzb.fragment.PaymentNewFragment;
import com.valmevia.pzb.fragment.WorkFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E9: an e-invoice ordered from the work tab (goods picked per row, amounts typed), applied for by the buyer, issued
 *  from the applications and totalled in the history; the invoice settings refused until complete and seen on reload. */
public class EInvoiceJobTest extends BillsSupport {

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

    /** A goods row of KaiFpActivity or DkApplyDetailActivity. */
    private View row(Activity screen, int i) {
        return ((LinearLayout) screen.findViewById(R.id.invoice_content)).getChildAt(i);
    }

    /** The row's goods picked in DkGoodActivity by searching a name and adding it. */
    private void pickGoods(Activity screen, int i, String search) throws Exception {
        row(screen, i).findViewById(R.id.layout_content).performClick();
        Activity good = next();
        assertEquals(DkGoodActivity.class, good.getClass());
        type(good, R.id.edit, search);
        click(good, R.id.query);
        until(() -> text(good, R.id.content).length() > 0);
        click(good, R.id.add);
        until(good::isFinishing);
        back(screen, good);
    }

    /** A row of KaiFpActivity's top-right popup clicked, and the screen it opens. */
    private Activity menu(Activity kai, int id) throws Exception {
        click(kai, R.id.set);
        View item = popup(kai, id);
        assertNotNull(item);
        item.performClick();
        return next();
    }

    /** The goods lines stored for an order, as "contents=money" joined in the order sent. */
    private String lines(String ebillid) throws Exception {
        JSONArray info = new JSONObject(post("electronic", "id", ebillid)).getJSONObject("content")
                .getJSONObject("data").getJSONObject("ebill").getJSONArray("info");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < info.length(); i++) {
            b.append(info.getJSONObject(i).optString("invoice_contents")).append('=').append(info.getJSONObject(i).optString("invoice_money")).append(';');
        }
        return b.toString();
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
        String ebillid = scan.getIntent().getStringExtra("ebillid");
        post("apply_ebill", "ebillid", ebillid, "invoice_type", "1",
                "buyer_company", "买方科技有限公司", "buyer_credit_code", "91110000123456789X", "buyer_email", "buyer@example.com",
                "buyer_bank", "建设银行", "buyer_bank_number", "6217000011112222", "buyer_mobile", "010-87654321",
                "buyer_send_people", "", "buyer_send_mobile", "", "buyer_send_address", "");
        Activity apply = menu(kai, R.id.lay_sq);
        assertEquals(DkApplyActivity.class, apply.getClass());
        String applied = rows(apply.getWindow().getDecorView(), R.id.listview);
        assertTrue(applied, applied.contains("买方科技有限公司") && applied.contains("待开票"));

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

        // The admin opens the application and issues it with its own lines: row 0 corrected after row 1 was
        // added, then row 1's goods picked (they must land on row 1, not on the entry that moved to its index).
        tapRow(apply.getWindow().getDecorView(), R.id.listview, 0);
        Activity detail = next();
        assertEquals(DkApplyDetailActivity.class, detail.getClass());
        until(() -> text(detail, R.id.comp).equals("买方科技有限公司"));
        assertEquals("电子普票", text(detail, R.id.type));
        assertEquals("buyer@example.com", text(detail, R.id.email));
        pickGoods(detail, 0, "咨询");
        ((EditText) row(detail, 0).findViewById(R.id.invoice_item_name_amount)).setText("100");
        row(detail, 0).findViewById(R.id.invoice_item_bottom_layout_add).performClick();
        ((EditText) row(detail, 0).findViewById(R.id.invoice_item_name_amount)).setText("150");
        pickGoods(detail, 1, "办公");
        ((EditText) row(detail, 1).findViewById(R.id.invoice_item_name_amount)).setText("30");
        click(detail, R.id.btn_dianzi);
        until(detail::isFinishing);
        String issued = lines(ebillid);
        assertTrue(issued, issued.contains("*咨询服务*咨询服务=150;") && issued.contains("*办公用品*办公用品=30;"));
        assertEquals(issued, 2, issued.split(";").length);

        // 开票记录 reads the order issued, and opens its detail with the goods.
        click(kai, R.id.invoice_history);
        Activity orders = next();
        assertEquals(DkErscanListActivity.class, orders.getClass());
        assertTrue(rows(orders.getWindow().getDecorView(), R.id.listview).contains("已开票"));
        tapRow(orders.getWindow().getDecorView(), R.id.listview, 0);
        Activity invoice = next();
        assertEquals(DkBillHistoryDetailActivity.class, invoice.getClass());
        String goods = rows(invoice.getWindow().getDecorView(), R.id.listview);
        assertTrue(goods, goods.contains("*咨询服务*咨询服务\n￥150") && goods.contains("*办公用品*办公用品\n￥30"));

        // The issued history lists it this month, an ordinary e-invoice of 180; its row opens the invoice image.
        Activity history = menu(kai, R.id.lay_ls);
        assertEquals(DkBillHistoryActivity.class, history.getClass());
        until(() -> text(history, R.id.sum_count).equals("1张"));
        assertEquals("180.0", text(history, R.id.sum_money));
        assertEquals("1", text(history, R.id.pp_count));
        assertEquals("0", text(history, R.id.zp_count));
        String listed = rows(history.getWindow().getDecorView(), R.id.listview);
        assertTrue(listed, listed.contains("买方科技有限公司") && listed.contains("电子普票") && listed.contains("￥180.0"));
        tapRow(history.getWindow().getDecorView(), R.id.listview, 0);
        Activity image = next();
        assertEquals(DkBillHistoryImageActivity.class, image.getClass());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(image.getIntent().getStringExtra("image")).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
    }

    @Test
    public void goodsPickedForAnEarlierRowStayOnIt() throws Exception {
        adminHome();
        Activity kai = openKaiFp();
        pickGoods(kai, 0, "咨询");
        ((EditText) row(kai, 0).findViewById(R.id.invoice_item_name_amount)).setText("100");
        row(kai, 0).findViewById(R.id.invoice_item_bottom_layout_add).performClick();
        // Row 0's goods changed after row 1 was added.
        pickGoods(kai, 0, "办公");
        assertEquals("*办公用品*办公用品", text(row(kai, 0), R.id.invoice_item_name));
        assertEquals("", text(row(kai, 1), R.id.invoice_item_name));

        // The picker opened again from row 0 and left with back, nothing chosen: both rows stay as they were.
        row(kai, 0).findViewById(R.id.layout_content).performClick();
        Activity good = next();
        assertEquals(DkGoodActivity.class, good.getClass());
        good.onBackPressed();
        back(kai, good);
        assertEquals("*办公用品*办公用品", text(row(kai, 0), R.id.invoice_item_name));
        assertEquals("", text(row(kai, 1), R.id.invoice_item_name));
    }

    @Test
    public void settingsRefusedUntilCompleteThenSeenOnReload() throws Exception {
        adminHome();
        Activity kai = openKaiFp();
        Activity set = menu(kai, R.id.lay_sz);
        assertEquals(DksetActivity.class, set.getClass());
        idle();
        click(set, R.id.btn);
        assertTrue(dialogShown().contains("请选择开票码有效期"));
        dialogClick(R.id.button);
        click(set, R.id.check44);
        click(set, R.id.btn);
        assertTrue(dialogShown().contains("请选择发票种类"));
        dialogClick(R.id.button);
        click(set, R.id.check3);
        click(set, R.id.check4);
        click(set, R.id.btn);
        until(set::isFinishing);

        Activity again = menu(kai, R.id.lay_sz);
        until(() -> ((CheckBox) again.findViewById(R.id.check44)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check3)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check4)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.check1)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.check33)).isChecked());
    }

    /** The applications refused (a login the server no longer knows) or not reached (network down): the loader goes, with a message;
     *  refused after the screen was left: no dialog on the closed screen. */
    @Test
    public void failedApplicationsHideTheLoader() throws Exception {
        adminHome();
        String token = pref("token");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        prefs.put("token", "T0");
        Activity refused = launch(DkApplyActivity.class);
        dialogWith("登录已失效，请重新登录");
        until(() -> refused.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(View.GONE, refused.findViewById(R.id.frame).getVisibility());

        ShadowDialog.reset();
        final Activity left;
        try (AutoCloseable slow = slowNetwork()) {
            left = launch(DkApplyActivity.class);
            click(left, R.id.list_iv_left);
        }
        until(() -> left.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(null, ShadowDialog.getLatestDialog());

        prefs.put("token", token);
        server.stop();
        Activity down = launch(DkApplyActivity.class);
        until(() -> down.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(View.GONE, down.findViewById(R.id.frame).getVisibility());
        assertTrue(ShadowToast.showedToast("加载失败"));
    }
}
