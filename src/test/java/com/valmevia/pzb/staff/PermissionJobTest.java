/*
 * Toggles the 付款 permission row on the allot screen, which is opened from the employee's roster
 * row. The test waits for the checkbox to change after each toggle. The roster is reloaded after
 * each toggle to see the tag appear and then go. The same allot screen stays open for both
 * toggles.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.widget.CheckBox;

import com.valmevia.pzb.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B9: the admin gives an employee a permission, sees it tagged in the roster, and takes it back. */
public class PermissionJobTest extends StaffSupport {

    @Test
    public void permissionIsGivenSeenAndTakenBack() throws Exception {
        Activity home = adminHome();
        working("李四", "13900000002");
        Activity roster = roster(home);
        assertFalse(row(roster, R.id.name_list, "李四").contains("付款"));
        clickInRow(roster, R.id.name_list, "李四", R.id.state);
        final Activity allot = open();
        shows(allot, "李四");
        click(allot, R.id.layout_a4);
        until(() -> ((CheckBox) allot.findViewById(R.id.cb4)).isChecked());
        roster = roster(home);
        assertTrue(row(roster, R.id.name_list, "李四").contains("付款"));

        click(allot, R.id.layout_a4);
        until(() -> !((CheckBox) allot.findViewById(R.id.cb4)).isChecked());
        roster = roster(home);
        assertFalse(row(roster, R.id.name_list, "李四").contains("付款"));
    }
}
