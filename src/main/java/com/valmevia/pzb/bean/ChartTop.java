/*
 * Describes one chart entry: header strings such as time, font, code, sum amount, four username
 * fields, bill ids, image, status, type and log id, plus its line items as a list of ChartMiddle.
 * Three constructors build it. The shortest sets fourteen values, the second adds bank_billid, and
 * the third also adds image_list and is_merge. Fields a constructor does not take stay null, and
 * every field has a getter and a setter.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;
import java.util.List;

public class ChartTop {

    private String is_merge;
    private String status;
    private String bank_billid;
    private String log_id;
    private String type;
    private String time;
    private String font;
    private String code;
    private String sum_amount;
    private String approve_username;
    private String check_username;
    private String doctored_username;
    private String create_username;
    private String billid;
    private String img;
    /**
     * This list is separate from img. Only the third constructor or setImage_list fills it;
     * otherwise it is null.
     */
    private ArrayList<String> image_list;
    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up here.
     */
    private List<ChartMiddle> list;

    /**
     * Parameter order differs from field order, and all but one parameter are strings, so swapped
     * arguments compile silently. Here status, type and log_id follow img. bank_billid, image_list
     * and is_merge stay null.
     */
    public ChartTop(String time, String font, String code, String sum_amount, List<ChartMiddle> list, String approve_username, String check_username, String doctored_username, String create_username, String billid, String img, String status, String type, String log_id) {
        this.time = time;
        this.font = font;
        this.code = code;
        this.sum_amount = sum_amount;
        this.list = list;
        this.approve_username = approve_username;
        this.check_username = check_username;
        this.doctored_username = doctored_username;
        this.create_username = create_username;
        this.billid = billid;
        this.img = img;
        this.status = status;
        this.type = type;
        this.log_id = log_id;
    }

    /**
     * Same order as the fourteen-argument form with bank_billid appended. image_list and is_merge
     * stay null.
     */
    public ChartTop(String time, String font, String code, String sum_amount, List<ChartMiddle> list, String approve_username, String check_username, String doctored_username, String create_username, String billid, String img, String status, String type, String log_id, String bank_billid) {
        this.time = time;
        this.font = font;
        this.code = code;
        this.sum_amount = sum_amount;
        this.list = list;
        this.approve_username = approve_username;
        this.check_username = check_username;
        this.doctored_username = doctored_username;
        this.create_username = create_username;
        this.billid = billid;
        this.img = img;
        this.status = status;
        this.type = type;
        this.log_id = log_id;
        this.bank_billid = bank_billid;
    }

    /**
     * image_list and is_merge are inserted between img and status rather than appended. status,
     * type and log_id therefore sit two positions later than in the other constructors, so a
     * caller switching constructors must reorder its arguments.
     */
    public ChartTop(String time, String font, String code, String sum_amount, List<ChartMiddle> list, String approve_username, String check_username, String doctored_username, String create_username, String billid, String img, ArrayList<String> image_list, String is_merge, String status, String type, String log_id, String bank_billid) {
        this.time = time;
        this.font = font;
        this.code = code;
        this.sum_amount = sum_amount;
        this.list = list;
        this.approve_username = approve_username;
        this.check_username = check_username;
        this.doctored_username = doctored_username;
        this.create_username = create_username;
        this.billid = billid;
        this.img = img;
        this.image_list = image_list;
        this.is_merge = is_merge;
        this.status = status;
        this.type = type;
        this.log_id = log_id;
        this.bank_billid = bank_billid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entry's line items.
     */
    public List<ChartMiddle> getList() {
        return list;
    }

    public void setList(List<ChartMiddle> list) {
        this.list = list;
    }

    public String getApprove_username() {
        return approve_username;
    }

    public void setApprove_username(String approve_username) {
        this.approve_username = approve_username;
    }

    public String getCheck_username() {
        return check_username;
    }

    public void setCheck_username(String check_username) {
        this.check_username = check_username;
    }

    public String getDoctored_username() {
        return doctored_username;
    }

    public void setDoctored_username(String doctored_username) {
        this.doctored_username = doctored_username;
    }

    public String getCreate_username() {
        return create_username;
    }

    public void setCreate_username(String create_username) {
        this.create_username = create_username;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getBank_billid() {
        return bank_billid;
    }

    public void setBank_billid(String bank_billid) {
        this.bank_billid = bank_billid;
    }

    /**
     * Returns the stored list itself, not a copy. It is null unless the third constructor or the
     * setter supplied one.
     */
    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public String getIs_merge() {
        return is_merge;
    }

    public void setIs_merge(String is_merge) {
        this.is_merge = is_merge;
    }
}
