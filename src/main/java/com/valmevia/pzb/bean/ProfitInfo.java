/*
 * Holds one row of named balances: year_balance and current_balance as text, plus an int iscolor.
 * The constructor sets all of them together, and setters replace them one at a time.
 */
package com.valmevia.pzb.bean;

public class ProfitInfo {
    private String name;
    private String year_balance;
    private String current_balance;
    /**
     * This is the only numeric field. The balances stay Strings, so this class does no arithmetic
     * or formatting on them.
     */
    private int iscolor;

    public ProfitInfo(String name, String year_balance, String current_balance, int iscolor) {
        this.name = name;
        this.year_balance = year_balance;
        this.current_balance = current_balance;
        this.iscolor = iscolor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear_balance() {
        return year_balance;
    }

    public void setYear_balance(String year_balance) {
        this.year_balance = year_balance;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public int getIscolor() {
        return iscolor;
    }

    public void setIscolor(int iscolor) {
        this.iscolor = iscolor;
    }
}
