package com.valmevia.pzb.activity;

import com.valmevia.pzb.R;

/**
 * 住房贷款利息: the first-home loan interest deduction, 1000 a month, posted to geshui with
 * type "3". The same screen as OldmanActivity, with one box.
 */
public class LoanHouseActivity extends OldmanActivity {

    public LoanHouseActivity() {
        layout = R.layout.activity_loanhouse;
        type = "3";
        amounts = new double[]{1000};
    }
}
