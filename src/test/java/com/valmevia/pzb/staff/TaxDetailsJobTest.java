/*
 * Seeds a working employee through the server, opens the record and its tax screen as kept
 * screens, declares rent by checking the first box, then brings the tax screen back and expects
 * the mortgage entry to be refused.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;

import com.valmevia.pzb.R;

import org.junit.Test;

/** B12: an employee's income-tax deductions, declared from the record; rent and mortgage exclude each other. */
public class TaxDetailsJobTest extends StaffSupport {

    @Test
    public void rentIsDeclaredAndThenBlocksTheMortgage() throws Exception {
        Activity home = adminHome();
        working("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_geshui);
        Activity tax = open();
        click(tax, R.id.layout_rent);
        Activity rent = open();
        click(rent, R.id.check1);
        click(rent, R.id.btn);
        dialogWith("成功");
        // Pauses and resumes the kept tax screen, as the system would once the rent screen closes,
        // before the amount is looked for.
        resume(tax);
        shows(tax, "1500.0元/月");
        click(tax, R.id.layout_loan);
        dialogWith("您已填报住房租金，不能再填报住房贷款");
    }
}
