/*
 * Picks a bank on one screen reached from the record and types the card number in a text editor.
 * The record is then resumed to see both saved. The bank screen closes itself on a tap, while the
 * number editor closes on layout_fin.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;

import com.valmevia.pzb.R;

import org.junit.Test;

/** B6: the bank and number of an employee's salary card, chosen and typed from the record. */
public class SalaryCardJobTest extends StaffSupport {

    @Test
    public void salaryCardBankAndNumberAreSaved() throws Exception {
        Activity home = adminHome();
        working("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_kaihu);
        Activity bank = open();
        tapRow(bank, R.id.name_list, "中国建设银行");
        closes(bank);
        click(record, R.id.layout_yinhang);
        Activity number = open();
        type(number, R.id.edit, "6217000010001234");
        click(number, R.id.layout_fin);
        closes(number);
        resume(record);
        shows(record, "中国建设银行");
        shows(record, "6217000010001234");
    }
}
