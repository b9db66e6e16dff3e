/*
 * Checks the roster against the server's employee data: the invitation code, the headcount and the
 * row tags. It then refreshes the code through a confirm dialog and waits until the screen shows a
 * different one. The new code must match the server's and is the one passed to the invitation
 * screen.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.InvitationActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** B1: the roster lists the company's staff with the invitation code; refresh makes a new code. */
public class RosterJobTest extends StaffSupport {

    @Test
    public void rosterListsStaffAndRefreshesTheCode() throws Exception {
        Activity home = adminHome();
        addEmp("李四", "13900000002");
        final Activity roster = roster(home);
        final String old = employees().getString("invitation_code");
        assertEquals(old, text(roster, R.id.code));
        // Two staff are counted: the admin 张三 and the added 李四.
        shows(roster, "员工人数：2");
        assertTrue(row(roster, R.id.name_list, "张三").contains("分配权限"));
        // The admin's row offers 分配权限, while 李四, added but not confirmed, awaits confirmation.
        assertTrue(row(roster, R.id.name_list, "李四").contains("[确认加入]"));

        click(roster, R.id.refresh);
        assertTrue(dialogShown().contains("变更验证码，旧的验证码将失效！"));
        inDialog(R.id.sure);
        // The code on screen changes only when the refresh reply arrives, so the test waits on the
        // text before reading the server.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !text(roster, R.id.code).equals(old);
            }
        });
        String fresh = employees().getString("invitation_code");
        assertNotEquals(old, fresh);
        assertEquals(fresh, text(roster, R.id.code));

        // The invitation screen gets the code now in force.
        click(roster, R.id.layout_add);
        inDialog(R.id.text1);
        Intent invite = nextIntent();
        assertEquals(InvitationActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(fresh, invite.getStringExtra("code"));
    }
}
