/*
 * Checks whether a string contains Chinese characters.
 */
package com.valmevia.pzb.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexChk {

    /**
     * 是否含有中文
     */
    public static boolean isContainChinese(String str) {
        // True as soon as any one character falls in U+4E00–U+9FA5; the pattern is compiled again
        // on each call.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }
}
