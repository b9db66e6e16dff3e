/*
 * Immutable holder for one no-invoice income entry. All three values stay as the strings given, so
 * any formatting or parsing of the amount or the time falls to whoever reads them.
 */
package com.valmevia.pzb.bean;

/**
 * One no-invoice income entry: its contents, amount and creation time.
 */
public class Nobillinfo {
    private String contents;
    private String money;
    private String create_time;

    public Nobillinfo(String contents, String money, String create_time) {
        this.contents = contents;
        this.money = money;
        this.create_time = create_time;
    }

    public String getContents() {
        return contents;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
