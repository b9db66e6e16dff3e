/*
 * Orders RegionInfo items by their sort letter, with "#" after every other letter.
 */
package com.valmevia.pzb.utils;

import com.valmevia.pzb.bean.RegionInfo;

import java.util.Comparator;

/**
 * 根据拼音首字母排序, "#" last.
 */
public class PinyinComparatorA implements Comparator<RegionInfo> {

    public int compare(RegionInfo o1, RegionInfo o2) {
        // The order is fixed only when exactly one side is "#"; both or neither fall through to
        // string order, e.g. "#" vs "C" gives 1 and "A" vs "C" is negative.
        if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
            return 1;
        } else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
