package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 代开普票: the same request form as ReplaceZhuanInvoiceActivity for an ordinary VAT invoice
 * (billtype "1"), always mailed.
 */
public class ReplacePuInvoiceActivity extends ReplaceZhuanInvoiceActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        billtype = "1";
        super.onCreate(savedInstanceState);
    }
}
