package com.valmevia.pzb.activity;

/**
 * Picks an invoice's goods and services content for DkKaipActivity's layout_content: the goods
 * picker of DkGoodActivity (history, search, tree). DkKaipActivity starts it without a request
 * code, so the pick is not read back.
 */
public class DkContentActivity extends DkGoodActivity {
}
