/*
 * Read-only record of one dated stock row. Every value except kind stays as the text given, so any
 * number formatting is left to the reader.
 */
package com.valmevia.pzb.bean;

/**
 * One dated stock entry. kind 0 is the header row (column titles), 1 an entry.
 */
public class StockInfo {
    private String date;
    private String name;
    private String count;
    private String amount;
    /**
     * The constructor does not check this, so any int is accepted; readers decide how to show
     * values other than 0 and 1.
     */
    private int kind;

    public StockInfo(String date, String name, String count, String amount, int kind) {
        this.date = date;
        this.name = name;
        this.count = count;
        this.amount = amount;
        this.kind = kind;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public int getKind() {
        return kind;
    }
}
