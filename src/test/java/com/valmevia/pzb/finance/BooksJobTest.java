package com.valmevia.pzb.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DealingsActivity;
import com.valmevia.pzb.activity.NoBillActivity;
import com.valmevia.pzb.activity.PZinfoActivity;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.fragment.Dealings1Fragment;
import com.valmevia.pzb.fragment.Dealings2Fragment;
import com.valmevia.pzb.fragment.Dealings4Fragment;
import com.valmevia.pzb.fragment.Dealings6Fragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** F1 taxes and account balances of the month; F2-F5 the books the stand-in keeps from what the company did in the app. */
public class BooksJobTest extends FinanceSupport {

    @Test
    public void monthTaxesFromTheMonthsBills() throws Exception {
        Activity home = settled(adminHome());
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        String reply = post("upload", "UserID", prefs.getSharedPreference("userid", "").toString(), "ImageData", "/9j/AQID",
                "CompanyId", prefs.getSharedPreference("cid", "").toString(), "GetImageType", "1");
        post("update_bill_money", "billid", new JSONObject(reply).getJSONObject("content").getJSONObject("data").getString("id"),
                "bill_money", "100");
        // Sales are the issued e-invoices: one ordered for 300 and never issued, one of 1020 issued.
        ebill("[{\"invoice_contents\":\"*办公用品*办公用品\",\"invoice_money\":\"300\",\"goods_number\":\"1\"}]", false);
        ebill("[{\"invoice_contents\":\"*办公用品*办公用品\",\"invoice_money\":\"1020\",\"goods_number\":\"1\"}]", true);
        click(home, R.id.layout_fapiao);
        click(home, R.id.shuifei);
        final Activity tax = next();
        until(() -> text(tax, R.id.jinx).equals("100.0"));
        assertEquals("1020.0", text(tax, R.id.xiaox));
        assertEquals("本月应缴增值税(元)", text(tax, R.id.content1));
        // 3% of (1020 - 100), to the fen.
        assertEquals("27.6", text(tax, R.id.money1));
    }

    /** An e-invoice of the goods ordered (KaiFpActivity); issued, also applied for by the buyer and issued (DkApplyDetailActivity). */
    private void ebill(String goods, boolean issued) throws Exception {
        String ebill = new JSONObject(postJson("sumbit_ebill", "{\"userid\":\"" + pref("userid") + "\",\"cid\":\"" + pref("cid") + "\",\"info\":" + goods + "}"))
                .getJSONObject("content").getJSONObject("data").getString("ebillid");
        if (!issued) return;
        post("apply_ebill", "ebillid", ebill, "invoice_type", "1", "buyer_company", "买方科技有限公司");
        postJson("sumbit_ebill_customer", "{\"ebillid\":\"" + ebill + "\",\"info\":" + goods + "}");
    }

    /** F2-F5: a reimbursement paid, a payment still owed and a recharge, as the books screens show them. */
    @Test
    public void booksFromWhatTheCompanyDid() throws Exception {
        Activity caiWu = caiWu();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        post("submit_aop", "userid", prefs.getSharedPreference("userid", "").toString(), "workflowid", request("1", "88", "办公费"), "type", "1");
        request("2", "120", "采购库存商品");
        server.recharge(prefs.getSharedPreference("cid", "").toString(), 500);

        // F3: the reimbursement (办公费 against the bank) and the recharge (bank against capital); the owed payment is not booked.
        click(caiWu, R.id.pingzheng);
        final Activity vouchers = next();
        final ListView list = vouchers.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null);
        String booked = rows(list);
        assertTrue(booked, booked.contains("管理费用\n88.0") && booked.contains("银行存款\n500.0") && booked.contains("实收资本"));
        assertFalse(booked.contains("库存商品"));
        yt(list, "1");
        Intent bill = nextIntent();
        assertEquals(PZinfoActivity.class.getName(), bill.getComponent().getClassName());
        assertTrue(bill.getStringExtra("image").endsWith(".jpg"));
        yt(list, "9");
        final Activity receipt = next();
        until(() -> text(receipt, R.id.qian).equals("￥500.0"));
        assertEquals(COMPANY, text(receipt, R.id.shouname));

        // F4: cash 500 - 88 = 412, against capital 500 and the month's loss -88.
        click(caiWu, R.id.fzb);
        final Activity balance = next();
        until(() -> tree(balance.findViewById(R.id.listview1)).contains("资产合计"));
        String sheet = tree(balance.findViewById(R.id.listview1));
        assertTrue(sheet, sheet.contains("货币资金\n0.0\n412.0") && sheet.contains("实收资本\n0.0\n500.0")
                && sheet.contains("未分配利润\n0.0\n-88.0") && sheet.contains("负债和所有者权益总计\n0.0\n412.0"));

        // F1: each subject's debit and credit of the month, with its voucher lines.
        click(caiWu, R.id.yeb);
        final Activity subjects = next();
        until(() -> tree(subjects.findViewById(R.id.listview)).contains("银行存款\n500.0\n88.0"));
        String accounts = tree(subjects.findViewById(R.id.listview));
        assertTrue(accounts, accounts.contains("管理费用\n88.0\n0.0\n摘要\n借方\n贷方\n办公费\n88.0\n0")
                && accounts.contains("实收资本\n0.0\n500.0") && accounts.contains("账户充值\n500.0\n0"));

        // F2: the payment owed to 收款公司 is a payable until marked complete; the paid reimbursement is settled.
        click(caiWu, R.id.wanglai);
        FragmentActivity dealings = (FragmentActivity) next();
        final ExpandableListView owed = page(dealings, Dealings2Fragment.class).findViewById(R.id.listview);
        until(() -> tree(owed).contains("收款公司\n￥120.0"));
        owed.expandGroup(0);
        owed.performItemClick(null, 2, 0);
        Activity order = next();
        assertEquals("未完成", text(order, R.id.state));
        assertEquals("￥120.0", text(order, R.id.money));
        click(order, R.id.btn);
        until(order::isFinishing);
        ((ViewPager) dealings.findViewById(R.id.viewpager)).setCurrentItem(5);
        idle();
        final ExpandableListView staff = page(dealings, Dealings6Fragment.class).findViewById(R.id.listview);
        until(() -> tree(staff).contains("张三\n￥0.0"));
        dealings = launch(DealingsActivity.class);
        final ExpandableListView again = page(dealings, Dealings2Fragment.class).findViewById(R.id.listview);
        until(() -> tree(again).contains("收款公司\n￥0.0"));
    }

    /** F2, F4, F5: an issued e-invoice is owed by its buyer until marked complete; goods sold, invoiced or not, leave the stock. */
    @Test
    public void salesOwedByBuyersAndTakenFromStock() throws Exception {
        Activity caiWu = caiWu();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        String uid = prefs.getSharedPreference("userid", "").toString(), cid = prefs.getSharedPreference("cid", "").toString();
        server.recharge(cid, 500);
        post("submit_aop", "userid", uid, "workflowid", request("2", "300", "采购库存商品"), "type", "1");
        // Two boxes invoiced for 100.
        ebill("[{\"invoice_contents\":\"*办公用品*办公用品\",\"invoice_money\":\"100\",\"goods_number\":\"2\"}]", true);
        // Three more sold for 90 without an invoice, typed on NoBillActivity.
        Activity noBill = launch(NoBillActivity.class);
        View line = ((LinearLayout) noBill.findViewById(R.id.invoice_content)).getChildAt(0);
        line.findViewById(R.id.layout_content).performClick();
        pick(noBill, a -> { type(a, R.id.edit, "办公"); click(a, R.id.query); until(() -> text(a, R.id.content).length() > 0);
            click(a, R.id.add); until(a::isFinishing); });
        ((EditText) line.findViewById(R.id.invoice_item_name_amount)).setText("90");
        ((EditText) line.findViewById(R.id.invoice_item_count)).setText("3");
        click(noBill, R.id.invoice_btn_submit);
        nextIntent();

        // F5: the goods go out by name; the stock's worth is what the paid purchase booked, the balance sheet's 存货.
        click(caiWu, R.id.kucun);
        final Activity stock = next();
        until(() -> text(stock, R.id.all).equals("库存合计  ￥300.0"));
        String out = tree(stock.findViewById(R.id.listview));
        assertTrue(out, out.contains("*办公用品*办公用品\n数量：-5.0\n￥-190.0") && out.contains("销售 买方科技有限公司\n-2.0\n-100.0")
                && out.contains("销售 无票收入\n-3.0\n-90.0"));
        String sheet = sheet(caiWu);
        assertTrue(sheet, sheet.contains("货币资金\n0.0\n200.0") && sheet.contains("应收账款\n0.0\n100.0") && sheet.contains("存货\n0.0\n300.0")
                && sheet.contains("未分配利润\n0.0\n100.0") && sheet.contains("负债和所有者权益总计\n0.0\n600.0"));

        // F2: the buyer owes the invoice until it is marked complete; then it is collected into the bank.
        click(caiWu, R.id.wanglai);
        FragmentActivity dealings = (FragmentActivity) next();
        final ExpandableListView owed = page(dealings, Dealings1Fragment.class).findViewById(R.id.listview);
        until(() -> tree(owed).contains("买方科技有限公司\n￥100.0"));
        owed.expandGroup(0);
        owed.performItemClick(null, 2, 0);
        Activity order = next();
        assertEquals("未完成", text(order, R.id.state));
        click(order, R.id.btn);
        until(order::isFinishing);
        final ExpandableListView settled = page(launch(DealingsActivity.class), Dealings1Fragment.class).findViewById(R.id.listview);
        until(() -> tree(settled).contains("买方科技有限公司\n￥0.0"));
        sheet = sheet(caiWu);
        assertTrue(sheet, sheet.contains("货币资金\n0.0\n300.0") && sheet.contains("应收账款\n0.0\n0.0"));
    }

    /** F2: a payment request filed while the payables stood empty shows on coming back to the screen. */
    @Test
    public void payableShowsOnReturnAfterAnEmptyList() throws Exception {
        settled(adminHome());
        ActivityController<DealingsActivity> controller = Robolectric.buildActivity(DealingsActivity.class).setup();
        final View page = page(controller.get(), Dealings2Fragment.class);
        final ExpandableListView owed = page.findViewById(R.id.listview);
        until(() -> owed.getVisibility() == View.GONE);
        request("2", "120", "采购库存商品");
        controller.pause().stop().restart().start().resume();
        until(() -> tree(owed).contains("收款公司\n￥120.0"));
        assertEquals(View.VISIBLE, owed.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_nomsg).getVisibility());
    }

    /** F2: with a code other than 200, on each tab, or no reply (no network), the loader goes and 加载失败 is shown. */
    @Test
    public void dealingsFailedToLoad() throws Exception {
        settled(adminHome());
        // The stand-in answers code 404 for a path it has no route for.
        app.mHeaderUrl = server.getUrl() + "none/";
        ShadowDialog.reset();
        FragmentActivity refused = launch(DealingsActivity.class);
        // All six tabs load at once, and each says so.
        until(() -> ShadowDialog.getShownDialogs().size() == 6);
        dialogWith("加载失败");
        assertEquals(View.GONE, page(refused, Dealings4Fragment.class).findViewById(R.id.frame).getVisibility());

        app.mHeaderUrl = server.getUrl();
        server.stop();
        FragmentActivity dealings = launch(DealingsActivity.class);
        dialogWith("加载失败");
        assertEquals(View.GONE, page(dealings, Dealings1Fragment.class).findViewById(R.id.frame).getVisibility());
    }

    /** The balance sheet of this month (F4), every row as shown. */
    private String sheet(Activity caiWu) throws Exception {
        click(caiWu, R.id.fzb);
        final Activity balance = next();
        until(() -> tree(balance.findViewById(R.id.listview1)).contains("资产合计"));
        return tree(balance.findViewById(R.id.listview1));
    }

    /** Taps the review button of the first voucher of that type. */
    private static void yt(ListView list, String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ChartTop) list.getAdapter().getItem(i)).getType().equals(type)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.yt).performClick();
                return;
            }
        }
        fail("no voucher of type " + type);
    }

    private static View page(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        return null;
    }
}
