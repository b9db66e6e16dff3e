/*
 * Holds one message entry: a workflow id, the message text, its creation time, a type, and the
 * three fields bill_newtype, workflow_num and already_pay that MessageModel also carries. All
 * values are strings, set once through the seven-argument constructor and changed through setters;
 * nothing here parses times or amounts.
 */
package com.valmevia.pzb.bean;

public class MessageInfo {
    private String workflow_id;
    private String message_info;
    private String create_time;
    private String type;
    private String bill_newtype;
    private String workflow_num;
    private String already_pay;

    /**
     * Arguments follow field declaration order; since all are strings, a misordered call still
     * compiles but mixes up fields, for example passing create_time second would store it as
     * message_info.
     */
    public MessageInfo(String workflow_id, String message_info, String create_time, String type,
                       String bill_newtype, String workflow_num, String already_pay) {
        this.workflow_id = workflow_id;
        this.message_info = message_info;
        this.create_time = create_time;
        this.type = type;
        this.bill_newtype = bill_newtype;
        this.workflow_num = workflow_num;
        this.already_pay = already_pay;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getMessage_info() {
        return message_info;
    }

    public void setMessage_info(String message_info) {
        this.message_info = message_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBill_newtype() {
        return bill_newtype;
    }

    public void setBill_newtype(String bill_newtype) {
        this.bill_newtype = bill_newtype;
    }

    public String getWorkflow_num() {
        return workflow_num;
    }

    public void setWorkflow_num(String workflow_num) {
        this.workflow_num = workflow_num;
    }

    public String getAlready_pay() {
        return already_pay;
    }

    public void setAlready_pay(String already_pay) {
        this.already_pay = already_pay;
    }
}
