package com.valmevia.pzb.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.PingzSalachartActivity;
import com.valmevia.pzb.activity.SalaxyActivity;
import com.valmevia.pzb.activity.ShuiFeiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** C7 an employee's own pay slips, C8 the payroll read from a voucher. */
public class SlipJobTest extends PaySupport {

    /** C7: 李四 signs in; his approved month is on the 工资单 tab (no salary card yet), to the fen; he opens and confirms the slip. */
    @Test
    public void ownSlipConfirmed() throws Exception {
        adminHome();
        String li = staff("李四", "13900000002");
        paySettings(li, "9000", "0", "5360_5360_5360_5360_5360", "0.16_0.1_0.004_0.008_0.005", "0.08_0.02_0.005", "0", "0");
        post("create_sala", "cid", pref("cid"), "createdate", thisMonth());
        post("register", "mobile", "13900000002", "password", PASSWORD);

        new com.valmevia.pzb.utils.SharedPreferencesHelper(app, "").clear();
        final Activity home = signIn("13900000002", PASSWORD);
        // Not approved yet: no slip.
        assertTrue(post("sala_list", "userid", li).contains("\"data\":[]"));
        post("queren", "cid", pref("cid"), "date", thisMonth());
        double tax = (9000 - 562.8 - 5000) * 0.03, real = 9000 - 562.8 - tax;
        click(home, R.id.layout_fapiao);
        until(() -> rows(home.findViewById(R.id.listview)).contains(thisMonth()));
        assertTrue(rows(home.findViewById(R.id.listview)).contains(round2(real) + " 元"));
        assertEquals("工资卡： 暂无信息", text(home, R.id.banknum));
        ListView lv = home.findViewById(R.id.listview);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent open = nextIntent();
        final Activity slip = launch(SalaxyActivity.class, open);
        until(() -> text(slip, R.id.real).equals("￥" + round2(real)));
        assertEquals("￥9000.0", text(slip, R.id.salary));
        assertEquals("￥428.8", text(slip, R.id.yanglao));
        assertEquals("￥" + round2(tax), text(slip, R.id.s));
        assertEquals("确认", text(slip, R.id.btn));
        click(slip, R.id.btn);
        dialogButton(R.id.sure);
        until(slip::isFinishing);
        final Activity again = launch(SalaxyActivity.class, open);
        until(() -> text(again, R.id.btn).equals("已确认"));
    }

    /** C8: a paid month is booked as a payroll voucher (wages against the bank); its button opens the month's table, read-only. */
    @Test
    public void payrollFromVoucher() throws Exception {
        Activity home = adminHome();
        double real = paidMonth();
        final ListView vouchers = finance(home, R.id.pingzheng).findViewById(R.id.listview);
        until(() -> vouchers.getAdapter() != null);
        assertTrue(rows(vouchers), rows(vouchers).contains("管理费用\n" + real) && rows(vouchers).contains("银行存款\n0\n" + real));
        vouchers.getAdapter().getView(0, null, vouchers).findViewById(R.id.yt).performClick();
        Intent open = nextIntent();
        assertEquals(thisMonth(), open.getStringExtra("date"));
        final Activity chart = launch(PingzSalachartActivity.class, open);
        until(() -> !text(chart, R.id.shuiqianText).equals(""));
        assertEquals("7000.0", text(chart, R.id.shuiqianText));
        assertEquals("" + real, text(chart, R.id.sfText));
    }

    /** The month's tax screen (CaiShuiFragment's 税费): a failed load or a reply with another code hides the loader and says 加载失败; a failed confirm says so. */
    @Test
    public void taxScreenFailures() throws Exception {
        adminHome();
        String url = app.mHeaderUrl;
        app.mHeaderUrl = url + "old/";
        final Activity moved = launch(ShuiFeiActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, moved.findViewById(R.id.frame).getVisibility());
        app.mHeaderUrl = url;

        ShadowToast.reset();
        final Activity tax = launch(ShuiFeiActivity.class);
        until(() -> text(tax, R.id.xiaox).equals("0.0") && tax.findViewById(R.id.frame).getVisibility() == View.GONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        server.stop();
        click(tax, R.id.btn_sure);
        dialogButton(R.id.sure);
        dialogWith("确认失败，请稍后重试");

        final Activity offline = launch(ShuiFeiActivity.class);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, offline.findViewById(R.id.frame).getVisibility());
    }
}
