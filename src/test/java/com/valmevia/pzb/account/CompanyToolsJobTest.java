/*
 * Exercises three company tools for a signed-in admin: the staff screen's invitation, adding and
 * deleting a finance project, and the purpose picker of a deal. Activities the app would start are
 * checked by their intent and then launched by hand with that same intent. Results between screens
 * are passed back with receiveResult. Waits use until() on a visible sign that an asynchronous
 * reply was handled, such as a loading frame hiding or an activity finishing.
 */
package com.valmevia.pzb.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CaiWuActivity;
import com.valmevia.pzb.activity.DealActivity;
import com.valmevia.pzb.activity.FuctionActivity;
import com.valmevia.pzb.activity.InvitationActivity;
import com.valmevia.pzb.activity.ProductInfoActivity;
import com.valmevia.pzb.bean.ImageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A12 invitation link and QR code, A13 company projects, A14 the purpose picker. */
public class CompanyToolsJobTest extends AccountSupport {

    @Test
    public void invitationCarriesTheCompanysCode() throws Exception {
        JSONObject c = company();
        Activity home = overviewLoaded(signIn(ADMIN_PHONE, PASSWORD));
        click(home, R.id.layout_gong);
        click(home, R.id.hua);
        Activity staff = next();
        // The staff screen must show the code loaded from the server before its add menu is used.
        untilShown(staff, c.getString("invitation_code"));
        click(staff, R.id.layout_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        Intent invite = nextIntent();
        assertEquals(InvitationActivity.class.getName(), invite.getComponent().getClassName());
        // The intent from the dialog's first option must carry the same code as the extra "code".
        assertEquals(c.getString("invitation_code"), invite.getStringExtra("code"));
        Activity invitation = launch(InvitationActivity.class, invite);
        // The invitation screen, launched from that intent, must have put a drawable into its
        // image view.
        assertNotNull(((ImageView) invitation.findViewById(R.id.img)).getDrawable());
        click(invitation, R.id.lianjie);
        dialogWith("将邀请链接分享到微信！");
    }

    /** The project rows of the finance menu once its reply is handled (the loading frame hides). */
    private static int projects(final Activity caiwu) throws Exception {
        // The wait is on the frame rather than the adapter, because the adapter can stay null when
        // there are no projects; that case counts as zero rows.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return caiwu.findViewById(R.id.frame).getVisibility() == View.GONE;
            }
        });
        ListView list = (ListView) caiwu.findViewById(R.id.listview);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void addAndDeleteAProject() throws Exception {
        Activity home = overviewLoaded(adminHome());
        click(home, R.id.layout_user);
        click(home, R.id.cw);
        Activity caiwu = next();
        assertEquals(CaiWuActivity.class, caiwu.getClass());
        click(caiwu, R.id.xm);
        Activity add = next();
        assertEquals(ProductInfoActivity.class, add.getClass());
        type(add, R.id.edittext, "城南项目");
        click(add, R.id.finish);
        tapInDialog("请核实项目名称", R.id.sure);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The screen finishing is the sign that the add reply has been handled.
                return add.isFinishing();
            }
        });

        // A fresh CaiWuActivity reloads the list from the server, so the added project must appear
        // there.
        Activity reloaded = launch(CaiWuActivity.class);
        assertEquals(1, projects(reloaded));
        ListView list = (ListView) reloaded.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity one = next();
        assertEquals("城南项目", text(one, R.id.textview));
        click(one, R.id.btn_del);
        tapInDialog("删除项目？", R.id.sure);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return one.isFinishing();
            }
        });
        // After the delete, another fresh instance must show zero rows.
        assertEquals(0, projects(launch(CaiWuActivity.class)));
    }

    @Test
    public void purposePickerReturnsTheChosenPurpose() throws Exception {
        adminHome();
        Bundle b = new Bundle();
        b.putString("from", "bx");
        b.putString("bid", "1");
        b.putDouble("money", 88.5);
        b.putParcelableArrayList("list", new ArrayList<ImageInfo>());
        // DealActivity is started with the extras it reads: from, bid, money and an empty image
        // list.
        Activity deal = launch(DealActivity.class, new Intent().putExtras(b));
        click(deal, R.id.layout_yongtu);
        Intent asked = nextIntent();
        // The picker is launched with a copy of the intent DealActivity sent.
        Activity picker = launch(FuctionActivity.class, new Intent(asked));
        click(picker, R.id.chalv);
        // Choosing chalv sets result 111; that code and data are handed back to DealActivity,
        // whose yongtu field must then show the chosen purpose.
        assertEquals(111, shadowOf(picker).getResultCode());
        shadowOf(deal).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("差旅费", text(deal, R.id.yongtu));
    }
}
