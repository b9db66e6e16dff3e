package com.valmevia.pzb.f;

import android.app.Activity;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F1 taxes of the month; F2-F5 the books screens read what the stand-in holds for the company. */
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

    @Test
    public void booksScreensOpenFromTheFinanceMenu() throws Exception {
        Activity caiWu = caiWu();
        click(caiWu, R.id.wanglai);
        final Activity dealings = next();
        until(() -> dealings.findViewById(R.id.layout_nomsg).getVisibility() == View.VISIBLE);

        click(caiWu, R.id.pingzheng);
        final Activity vouchers = next();
        until(() -> vouchers.findViewById(R.id.layout_nomsg).getVisibility() == View.VISIBLE);

        click(caiWu, R.id.kucun);
        final Activity stock = next();
        until(() -> text(stock, R.id.all).contains("0"));

        click(caiWu, R.id.fzb);
        final Activity balance = next();
        until(() -> shown(balance.findViewById(R.id.listview1)).contains("资产合计"));
    }
}
