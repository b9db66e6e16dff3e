/*
 * Holds one balance row as strings: a name, the initial current-period balance and the current
 * balance. The constructor sets all three and setters can change them.
 */
package com.valmevia.pzb.bean;

public class BalanceInfo {

    /**
     * init_current_balance :
     * 初始本期余额
     * current_balance :
     * 本期余额
     */

    private String name;
    private String init_current_balance;
    private String current_balance;

    /**
     * Values are kept as given, with no parsing, so formatting and null values pass straight
     * through to whatever displays them.
     */
    public BalanceInfo(String name, String init_current_balance, String current_balance) {
        this.name = name;
        this.init_current_balance = init_current_balance;
        this.current_balance = current_balance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInit_current_balance() {
        return init_current_balance;
    }

    public void setInit_current_balance(String init_current_balance) {
        this.init_current_balance = init_current_balance;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }
}
