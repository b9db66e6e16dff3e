/*
 * Walks the demo screens from the login screen's show button without signing in, checking each
 * step by the class of the screen it opens, and ends with an intent back to LoginActivity.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ApproveShowActivity;
import com.valmevia.pzb.activity.BillShowActivity;
import com.valmevia.pzb.activity.CameraShowActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.PzShowActivity;
import com.valmevia.pzb.activity.ZcShowActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E13: the demo tour from the login screen, without an account: bills, approval, voucher, balance sheet, back to login. */
public class DemoTourJobTest extends BillsSupport {

    @Test
    public void tourWithoutAccount() throws Exception {
        Activity login = launch(LoginActivity.class);
        click(login, R.id.show);
        Activity camera = next();
        assertEquals(CameraShowActivity.class, camera.getClass());
        click(camera, R.id.camera_top_finish);
        Activity bills = next();
        assertEquals(BillShowActivity.class, bills.getClass());

        click(bills, R.id.bx);
        // bx with nothing ticked is refused; the dialog's button closes it before layout_check
        // ticks all the demo bills.
        assertTrue(dialogShown().contains("请选择票据！"));
        dialogClick(R.id.button);
        click(bills, R.id.layout_check);
        // Only the shape of the total is checked, digits and dots, together with the count of 3.
        assertTrue(text(bills, R.id.all_count), text(bills, R.id.all_count).matches("选择3张  合计[0-9.]+元"));
        click(bills, R.id.bx);
        Activity approve = next();
        assertEquals(ApproveShowActivity.class, approve.getClass());
        click(approve, R.id.fukuan);
        // The approval waits on confirmation, and sure moves on to the voucher screen.
        assertTrue(dialogShown().contains("确定同意审批吗？"));
        dialogClick(R.id.sure);
        Activity pz = next();
        assertEquals(PzShowActivity.class, pz.getClass());
        click(pz, R.id.baobiao);
        Activity zc = next();
        assertEquals(ZcShowActivity.class, zc.getClass());
        click(zc, R.id.zc);
        // The tour ends with an intent back to login rather than a started screen.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
