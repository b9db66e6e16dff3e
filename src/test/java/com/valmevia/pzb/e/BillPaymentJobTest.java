package com.valmevia.pzb.e;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ChukuanListActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.PayCenterActivity;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.activity.PaySucActivity2;
import com.valmevia.pzb.activity.PayPassActivity3;
import com.valmevia.pzb.activity.PiaoPayActivity;
import com.valmevia.pzb.activity.PiaoPaySureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E12: approved requests paid from the company balance through the payout service's bill payment; E7: the pay center shows the result. */
public class BillPaymentJobTest extends ESupport {

    /** The payout service's bill payment, one approved request ticked, up to the confirmation screen. */
    private Activity tickAndConfirm() throws Exception {
        Activity chukuan = launch(ChukuanListActivity.class);
        click(chukuan, R.id.pjfk);
        Activity piao = next();
        assertEquals(PiaoPayActivity.class, piao.getClass());
        final ExpandableListView list = (ExpandableListView) piao.findViewById(R.id.listview);
        until(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        shadowOf(list).populateItems();
        assertTrue(shown(list), shown(list).contains("88.0"));
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertEquals("合计:￥89.5", text(piao, R.id.heji));
        click(piao, R.id.fk);
        Activity sure = next();
        assertEquals(PiaoPaySureActivity.class, sure.getClass());
        return sure;
    }

    @Test
    public void paidFromBalanceOnlyWhenItSuffices() throws Exception {
        adminHome();
        post("updatesetpass", "account_id", pref("account_id"), "pay_pass", "135790");
        String wf = request("1", "88", "办公费");
        post("submit_aop", "userid", pref("userid"), "workflowid", wf, "type", "1", "payment_userid", pref("userid"));

        click(tickAndConfirm(), R.id.btn);
        assertTrue(dialogShown().contains("余额不足，请到pc端充值！"));

        server.recharge(pref("cid"), 100);
        click(tickAndConfirm(), R.id.btn);
        Activity pass = next();
        assertEquals(PayPassActivity3.class, pass.getClass());
        type(pass, R.id.code_edit1, "135790");
        Activity done = next();
        assertEquals(PaySucActivity2.class, done.getClass());

        // The pay center (E7) shows what is left and both movements.
        Activity home = launch(HomeNewActivity.class);
        android.view.View pay = fragment(home, com.valmevia.pzb.fragment.PaymentNewFragment.class).getView();
        until(() -> text(pay, R.id.bishu).length() > 0);
        click(home, R.id.layout_user);
        fragment(home, UserFragment.class).getView().findViewById(R.id.layout_pay).performClick();
        Activity center = next();
        assertEquals(PayCenterActivity.class, center.getClass());
        until(() -> text(center, R.id.yue).equals("10.5"));
        click(center, R.id.layout_zd);
        Activity records = next();
        String rows = rows(records.getWindow().getDecorView(), R.id.listview);
        assertTrue(rows, rows.contains("+￥100.0\n账户充值") && rows.contains("-￥89.5\n报销出款"));
    }
}
