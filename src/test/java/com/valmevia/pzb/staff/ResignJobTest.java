/*
 * Covers leaving from the record's leave screen. A date is set on its picker and confirmed through
 * a dialog. The roster then tags the person and opens their record read-only. The admin's own
 * record refuses to leave, and the screen stays open.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.widget.DatePicker;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.EmployeeListNoEditActivity;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B4: an employee leaves on a chosen date; the roster marks them and opens their record read-only. */
public class ResignJobTest extends StaffSupport {

    @Test
    public void employeeLeavesOnTheChosenDate() throws Exception {
        Activity home = adminHome();
        working("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_lz);
        Activity leave = open();
        ((DatePicker) leave.findViewById(R.id.datepick)).updateDate(2024, Calendar.MARCH, 5);
        click(leave, R.id.sure);
        dialogWith("确认已离职?");
        inDialog(R.id.sure);
        closes(leave);

        Activity roster = roster(home);
        assertTrue(row(roster, R.id.name_list, "李四").contains("[已离职]"));
        tapRow(roster, R.id.name_list, "李四");
        Activity gone = open();
        assertEquals(EmployeeListNoEditActivity.class, gone.getClass());
        shows(gone, "2024-3-5");
        assertTrue(screen(gone).contains("已离职"));
    }

    @Test
    public void theAdministratorCannotLeave() throws Exception {
        Activity home = adminHome();
        Activity record = record(home, "张三");
        click(record, R.id.layout_lz);
        Activity leave = open();
        // No date is chosen here; the picker's current date is submitted.
        click(leave, R.id.sure);
        inDialog(R.id.sure);
        dialogWith("管理员账户不能离职！");
        assertFalse(leave.isFinishing());
    }
}
