/*
 * Holds one record with an id, order number, creation time, status, content text and a total
 * amount. The text fields are Strings, while the total is a boxed Double. All six are set by the
 * constructor and can be changed through setters.
 */
package com.valmevia.pzb.bean;

public class ErinfoBean {
    private String id;
    private String order_no;
    private String create_time;
    private String invoice_status;
    private String content;
    /**
     * The boxed Double may be null. Unboxing a null into a primitive, as in double d =
     * getSummoney(), throws NullPointerException.
     */
    private Double summoney;

    /**
     * Takes the six values in declaration order. A null summoney is accepted and stored as is.
     */
    public ErinfoBean(String id, String order_no, String create_time, String invoice_status, String content, Double summoney) {
        this.id = id;
        this.order_no = order_no;
        this.create_time = create_time;
        this.invoice_status = invoice_status;
        this.content = content;
        this.summoney = summoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getSummoney() {
        return summoney;
    }

    public void setSummoney(Double summoney) {
        this.summoney = summoney;
    }
}
