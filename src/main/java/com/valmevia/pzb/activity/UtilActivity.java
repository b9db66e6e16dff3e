/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.valmevia.pzb.activity;

import com.valmevia.pzb.base.BaseActivity;

public class UtilActivity extends BaseActivity{
}
