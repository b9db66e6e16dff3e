/*
 * Holds one line of a chart entry: a summary, a subject name, and the debit and credit amounts,
 * all stored as strings.
 */
package com.valmevia.pzb.bean;

public class ChartMiddle {

    private String summary;
    private String subject_name;
    private String debit_price;
    private String credit_price;

    /**
     * Amounts stay unparsed strings. ChartTop holds a list of these objects as its line items.
     */
    public ChartMiddle(String summary, String subject_name, String debit_price, String credit_price) {
        this.summary = summary;
        this.subject_name = subject_name;
        this.debit_price = debit_price;
        this.credit_price = credit_price;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getDebit_price() {
        return debit_price;
    }

    public void setDebit_price(String debit_price) {
        this.debit_price = debit_price;
    }

    public String getCredit_price() {
        return credit_price;
    }

    public void setCredit_price(String credit_price) {
        this.credit_price = credit_price;
    }
}
