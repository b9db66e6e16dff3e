/*
 * An index bar whose letters put "热" above A–Z and "#", the same order PinyinComparatorB gives the
 * banks.
 */
package com.valmevia.pzb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 银行列表的字母索引条: the hot banks ("热") above A-Z and "#".
 */
public class SideBarBank extends SideBar {
    /**
     * Hides SideBar's field; the getLetters override below is what makes drawing and touch use
     * this array.
     */
    public static String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public SideBarBank(Context context) {
        super(context);
    }

    public SideBarBank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarBank(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String[] getLetters() {
        return LETTERS;
    }
}
