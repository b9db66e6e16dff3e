package com.valmevia.pzb.f;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DealingsActivity;
import com.valmevia.pzb.activity.PZinfoActivity;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.fragment.Dealings2Fragment;
import com.valmevia.pzb.fragment.Dealings6Fragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** F1 taxes of the month; F2-F5 the books the stand-in keeps from what the company did in the app. */
public class BooksJobTest extends FSupport {

    @Test
    public void monthTaxesFromTheMonthsBills() throws Exception {
        Activity home = settled(adminHome());
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "");
        String reply = post("upload", "UserID", prefs.getSharedPreference("userid", "").toString(), "ImageData", "/9j/AQID",
                "CompanyId", prefs.getSharedPreference("cid", "").toString(), "GetImageType", "1");
        post("update_bill_money", "billid", new JSONObject(reply).getJSONObject("content").getJSONObject("data").getString("id"),
                "bill_money", "100");
        click(home, R.id.layout_fapiao);
        click(home, R.id.shuifei);
        final Activity tax = next();
        until(() -> text(tax, R.id.jinx).equals("100.0"));
        assertEquals("0.0", text(tax, R.id.xiaox));
        assertEquals("本月应缴增值税(元)", text(tax, R.id.content1));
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

        // F5: nothing the app posts carries goods with quantities, so the stock stays empty.
        click(caiWu, R.id.kucun);
        final Activity stock = next();
        until(() -> text(stock, R.id.all).equals("库存合计  ￥0.0"));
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
