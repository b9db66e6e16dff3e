/*
 * Holds one cash row as strings: a name, the year balance and the current balance. The constructor
 * sets all three and setters can change them.
 */
package com.valmevia.pzb.bean;

public class CashInfo {

    private String name;
    private String year_balance;
    private String current_balance;

    /**
     * Both balances are stored unparsed, so any number formatting is left to the caller.
     */
    public CashInfo(String name, String year_balance, String current_balance) {
        this.name = name;
        this.year_balance = year_balance;
        this.current_balance = current_balance;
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
}
