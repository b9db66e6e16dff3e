/*
 * Five-String summary of one record: an id, an invoice type, a status, and the buyer's company
 * name and credit code. Values are set together by the constructor and read or replaced through
 * getters and setters, with no parsing or validation.
 */
package com.valmevia.pzb.bean;

public class DkBean {
    private String id;
    private String invoice_type;
    private String bill_status;
    private String buyer_company;
    private String buyer_credit_code;

    /**
     * Takes all five fields in declaration order. Without a no-argument constructor, an instance
     * cannot start empty and be filled later through the setters.
     */
    public DkBean(String id, String invoice_type, String bill_status, String buyer_company, String buyer_credit_code) {
        this.id = id;
        this.invoice_type = invoice_type;
        this.bill_status = bill_status;
        this.buyer_company = buyer_company;
        this.buyer_credit_code = buyer_credit_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getBill_status() {
        return bill_status;
    }

    public void setBill_status(String bill_status) {
        this.bill_status = bill_status;
    }

    public String getBuyer_company() {
        return buyer_company;
    }

    public void setBuyer_company(String buyer_company) {
        this.buyer_company = buyer_company;
    }

    public String getBuyer_credit_code() {
        return buyer_credit_code;
    }

    public void setBuyer_credit_code(String buyer_credit_code) {
        this.buyer_credit_code = buyer_credit_code;
    }
}
