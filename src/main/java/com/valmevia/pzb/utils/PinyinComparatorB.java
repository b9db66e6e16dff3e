/*
 * Orders BankInfo items by sort letter in three ranks: "热" first, then the other letters, then
 * "#".
 */
package com.valmevia.pzb.utils;

import com.valmevia.pzb.bean.BankInfo;

import java.util.Comparator;

/**
 * 银行按拼音首字母排序: the hot banks ("热") first, "#" last.
 */
public class PinyinComparatorB implements Comparator<BankInfo> {

    public int compare(BankInfo o1, BankInfo o2) {
        // Different ranks compare by their difference, e.g. "热" vs "A" is 0 - 1 = -1; items of the
        // same rank fall back to string order.
        return rank(o1.getSortLetters()) != rank(o2.getSortLetters())
                ? rank(o1.getSortLetters()) - rank(o2.getSortLetters())
                : o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private int rank(String letter) {
        if (letter.equals("热")) {
            return 0;
        } else if (letter.equals("#")) {
            return 2;
        }
        return 1;
    }
}
