/*
 * Walks from an employee's record to the department picker and on to the department setup screen.
 * There it checks that adding needs both a function and a name, then adds 市场部. The picker chooses
 * it and the record shows it. resume is called on each earlier screen before its content is
 * checked.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;

import com.valmevia.pzb.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** B5: departments are set up with their function, then one is chosen for an employee. */
public class DepartmentJobTest extends StaffSupport {

    @Test
    public void departmentIsSetUpAndChosen() throws Exception {
        Activity home = adminHome();
        working("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_bumen);
        Activity dep = open();
        click(dep, R.id.layout_set);
        Activity set = open();

        click(set, R.id.add);
        // With neither function nor name filled, add refuses with a prompt.
        dialogWith("请选择");
        inDialog(R.id.button);
        click(set, R.id.layout_zhineng);
        Activity function = child();
        click(function, R.id.chalv);
        back(set, function);
        assertTrue(text(set, R.id.zhineng).equals("管理服务类"));
        click(set, R.id.add);
        // The function alone is not enough; the name is still asked for.
        dialogWith("请");
        inDialog(R.id.button);
        type(set, R.id.bumen, "市场部");
        click(set, R.id.add);
        row(set, R.id.listview, "市场部");

        click(set, R.id.fan);
        resume(dep);
        tapRow(dep, R.id.listview, "市场部");
        closes(dep);
        resume(record);
        shows(record, "市场部");
    }
}
