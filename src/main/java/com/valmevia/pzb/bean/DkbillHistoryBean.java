/*
 * Full record of one invoice request. It holds owner ids, invoice type and status, the buyer's
 * company, tax, address, phone and bank data, a remark, delivery contact details, creation time,
 * document links, order number and amount. All twenty-one fields are Strings, so times, money and
 * links are stored exactly as received. An instance can start empty and be filled through setters,
 * or be built in one call with every field in declaration order.
 */
package com.valmevia.pzb.bean;

public class DkbillHistoryBean {
    private String id;
    private String user_id;
    private String cid;
    private String invoice_type;
    private String invoice_status;
    private String buyer_company;
    private String buyer_credit_code;
    private String buyer_address;
    private String buyer_mobile;
    private String buyer_bank;
    private String buyer_bank_number;
    private String remark;
    private String buyer_email;
    private String buyer_send_people;
    private String buyer_send_address;
    private String buyer_send_mobile;
    private String create_time;
    /**
     * Both links are plain Strings with no URL format check.
     */
    private String pdf_url;
    private String view_url;
    private String order_no;
    /**
     * The amount is kept as a String. Converting it to a number is left to the caller, and text
     * that is not numeric would fail at that point.
     */
    private String invoice_money;
    /**
     * Leaves all twenty-one fields null. Callers that fill only some fields through setters get
     * null for the rest.
     */
    public DkbillHistoryBean() {
    }
    /**
     * The parameter list matches the field declaration order one-for-one. With twenty-one String
     * parameters the compiler cannot catch a transposed pair, so adding or reordering a field
     * means updating every call site at the same position.
     */
    public DkbillHistoryBean(String id, String user_id, String cid, String invoice_type, String invoice_status, String buyer_company, String buyer_credit_code, String buyer_address, String buyer_mobile, String buyer_bank, String buyer_bank_number, String remark, String buyer_email, String buyer_send_people, String buyer_send_address, String buyer_send_mobile, String create_time, String pdf_url, String view_url, String order_no, String invoice_money) {
        this.id = id;
        this.user_id = user_id;
        this.cid = cid;
        this.invoice_type = invoice_type;
        this.invoice_status = invoice_status;
        this.buyer_company = buyer_company;
        this.buyer_credit_code = buyer_credit_code;
        this.buyer_address = buyer_address;
        this.buyer_mobile = buyer_mobile;
        this.buyer_bank = buyer_bank;
        this.buyer_bank_number = buyer_bank_number;
        this.remark = remark;
        this.buyer_email = buyer_email;
        this.buyer_send_people = buyer_send_people;
        this.buyer_send_address = buyer_send_address;
        this.buyer_send_mobile = buyer_send_mobile;
        this.create_time = create_time;
        this.pdf_url = pdf_url;
        this.view_url = view_url;
        this.order_no = order_no;
        this.invoice_money = invoice_money;
    }

    /**
     * The getters and setters below are plain field accessors. Each setter replaces its value
     * without checks, so one instance may hold a mix of values from construction and from later
     * updates.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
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

    public String getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public String getBuyer_bank() {
        return buyer_bank;
    }

    public void setBuyer_bank(String buyer_bank) {
        this.buyer_bank = buyer_bank;
    }

    public String getBuyer_bank_number() {
        return buyer_bank_number;
    }

    public void setBuyer_bank_number(String buyer_bank_number) {
        this.buyer_bank_number = buyer_bank_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBuyer_email() {
        return buyer_email;
    }

    public void setBuyer_email(String buyer_email) {
        this.buyer_email = buyer_email;
    }

    public String getBuyer_send_people() {
        return buyer_send_people;
    }

    public void setBuyer_send_people(String buyer_send_people) {
        this.buyer_send_people = buyer_send_people;
    }

    public String getBuyer_send_address() {
        return buyer_send_address;
    }

    public void setBuyer_send_address(String buyer_send_address) {
        this.buyer_send_address = buyer_send_address;
    }

    public String getBuyer_send_mobile() {
        return buyer_send_mobile;
    }

    public void setBuyer_send_mobile(String buyer_send_mobile) {
        this.buyer_send_mobile = buyer_send_mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(String invoice_money) {
        this.invoice_money = invoice_money;
    }
}
