package com.valmevia.pzb.activity;

/**
 * The goods / tax-code tree picker DkGoodActivity opens with request code 1. It is the drill-down
 * picker of DkFirstgoodActivity, which already returns result 1 with code, type, small and slv.
 */
public class DkSecondgoodActivity extends DkFirstgoodActivity {
}
