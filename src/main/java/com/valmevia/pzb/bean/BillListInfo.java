/*
 * Carries one bill entry as strings, with an image, times, a workflow state, the buyer, the
 * seller, an amount, a summary, an id, a rejection reason, a result and a task requirement. It
 * also has an isCheck flag for selection. Six constructors fill different subsets by position, and
 * each leaves the fields it does not take null.
 */
package com.valmevia.pzb.bean;

public class BillListInfo {


    /**
     * bill_img :
     * 凭证图片
     * create_time :
     * 创建时间
     * workflow_state :
     * 流程状态
     * buyer :
     * 购买方名称
     * seller :
     * 销售方名称
     * bill_money :
     * 合计金额
     * log :
     * 摘要
     */

    private String bill_img;
    private String create_time;
    private String workflow_state;
    /**
     * No constructor sets this flag, so every new instance starts unchecked (false) until setCheck
     * is called.
     */
    private boolean isCheck;
    private String buyer;
    private String seller;
    private String bill_money;
    private String log;
    private String bill_id;
    /**
     * No constructor takes this field, so it is null until setType is called.
     */
    private String type;
    private String reject_reason;
    private String update_time;
    private String result;
    private String repeat;
    private String service_content;   //任务需求

    /**
     * Sets the eight core fields. reject_reason, result, service_content and type stay null.
     */
    public BillListInfo(String bill_img, String create_time, String workflow_state, String buyer, String seller, String bill_money, String log, String bill_id) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.workflow_state = workflow_state;
        this.buyer = buyer;
        this.seller = seller;
        this.bill_money = bill_money;
        this.log = log;
        this.bill_id = bill_id;
    }

    /**
     * Same as the eight-argument form with reject_reason added at the end. result and
     * service_content stay null.
     */
    public BillListInfo(String bill_img, String create_time, String workflow_state, String buyer, String seller, String bill_money, String log, String bill_id, String reject_reason) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.workflow_state = workflow_state;
        this.buyer = buyer;
        this.seller = seller;
        this.bill_money = bill_money;
        this.log = log;
        this.bill_id = bill_id;
        this.reject_reason = reject_reason;
    }

    /**
     * All parameters are strings, so a swapped argument compiles silently. The order must match
     * exactly, with result coming last here.
     */
    public BillListInfo(String bill_img, String create_time, String workflow_state, String buyer, String seller, String bill_money, String log, String bill_id, String reject_reason, String result) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.workflow_state = workflow_state;
        this.buyer = buyer;
        this.seller = seller;
        this.bill_money = bill_money;
        this.log = log;
        this.bill_id = bill_id;
        this.reject_reason = reject_reason;
        this.result = result;
    }

    /**
     * The fullest constructor: every string field except type is set, with service_content as the
     * final argument.
     */
    public BillListInfo(String bill_img, String create_time, String workflow_state, String buyer, String seller, String bill_money, String log, String bill_id, String reject_reason, String result, String service_content) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.workflow_state = workflow_state;
        this.buyer = buyer;
        this.seller = seller;
        this.bill_money = bill_money;
        this.log = log;
        this.bill_id = bill_id;
        this.reject_reason = reject_reason;
        this.result = result;
        this.service_content = service_content;
    }

    /**
     * Sets only the image, the creation time and the rejection reason. workflow_state, bill_id,
     * the buyer, the seller and the amount stay null, so readers of those getters must expect
     * null.
     */
    public BillListInfo(String bill_img, String create_time, String reject_reason) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.reject_reason = reject_reason;
    }

    /**
     * Sets the image, the time, the state and the id. The parties, the amount, the summary and the
     * reason stay null.
     */
    public BillListInfo(String bill_img, String create_time, String workflow_state, String bill_id) {
        this.bill_img = bill_img;
        this.create_time = create_time;
        this.workflow_state = workflow_state;
        this.bill_id = bill_id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getBill_money() {
        return bill_money;
    }

    public void setBill_money(String bill_money) {
        this.bill_money = bill_money;
    }

    public String getBill_img() {
        return bill_img;
    }

    public void setBill_img(String bill_img) {
        this.bill_img = bill_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public void setWorkflow_state(String workflow_state) {
        this.workflow_state = workflow_state;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }
}
