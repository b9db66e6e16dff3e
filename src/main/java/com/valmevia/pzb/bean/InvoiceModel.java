/*
 * Holds one invoice record as twenty string fields: buyer details, delivery details, goods and
 * amount details, an id and a creation time, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every field in one fixed order and CREATOR.createFromParcel
 * reads them back in that same order, so the two lists must change together whenever a field is
 * added, removed or moved. The three constructors fill either all fields or only the company part,
 * and getters and setters give direct access to each field.
 */
package com.valmevia.pzb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceModel implements Parcelable {
private String billtype;//抬头类型
private String company_name;//名称/姓名
private String credit_code;//纳税人识别号
private String company_address;//地址
private String phone;//电话
private String bank_name;//银行
private String bank_num;//银行账号
private String bill_address;//详细地址
private String send_type;//发票方式
private String addressee;//收件人
private String addressee_phone;//收件人手机号
private String isover;//提交内容
/**
 * Goods and amount fields are strings like the rest; no number parsing or validation happens
 * anywhere in this class.
 */
private String invoice_contents;
private String invoice_amount;
private String goods_model;
private String goods_price;
private String goods_quantity;
private String remarks;
private String id;//id
private String create_time;//时间



//   公司名称
    public InvoiceModel(String company_name) {
        // Only company_name is set; every other field stays null until a setter fills it, and
        // those nulls go through writeToParcel and come back as nulls.
        this.company_name = company_name;
    }
    // 公司信息
    public InvoiceModel(String company_name, String credit_code, String company_address, String phone, String bank_name, String bank_num) {
        // Fills the six company fields only; billtype, the delivery and goods fields, id and
        // create_time stay null.
        this.company_name = company_name;
        this.credit_code = credit_code;
        this.company_address = company_address;
        this.phone = phone;
        this.bank_name = bank_name;
        this.bank_num = bank_num;
    }

    /**
     * 所有信息
     */
    public InvoiceModel(String id, String billtype,
                        String company_name, String credit_code,
                        String company_address, String phone, String bank_name, String bank_num,
                        String bill_address, String send_type, String addressee, String addressee_phone,
                        String isover, String invoice_contents, String invoice_amount, String goods_model,
                        String goods_price, String goods_quantity, String remarks,String create_time) {
        // Arguments follow parcel order, id first and create_time last, which differs from field
        // declaration order; a call that passes values in field order would put them in the wrong
        // fields, for example the first value would become id rather than billtype.
        this.id = id;
        this.billtype = billtype;
        this.company_name = company_name;
        this.credit_code = credit_code;
        this.company_address = company_address;
        this.phone = phone;
        this.bank_name = bank_name;
        this.bank_num = bank_num;
        this.bill_address = bill_address;
        this.send_type = send_type;
        this.addressee = addressee;
        this.addressee_phone = addressee_phone;
        this.isover = isover;
        this.invoice_contents = invoice_contents;
        this.invoice_amount = invoice_amount;
        this.goods_model = goods_model;
        this.goods_price = goods_price;
        this.goods_quantity = goods_quantity;
        this.remarks = remarks;
        this.create_time = create_time;

    }
    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCredit_code() {
        return credit_code;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBill_address() {
        return bill_address;
    }

    public void setBill_address(String bill_address) {
        this.bill_address = bill_address;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddressee_phone() {
        return addressee_phone;
    }

    public void setAddressee_phone(String addressee_phone) {
        this.addressee_phone = addressee_phone;
    }

    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }

    public String getInvoice_contents() {
        return invoice_contents;
    }

    public void setInvoice_contents(String invoice_contents) {
        this.invoice_contents = invoice_contents;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getGoods_model() {
        return goods_model;
    }

    public void setGoods_model(String goods_model) {
        this.goods_model = goods_model;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with createFromParcel: id, billtype, then the company,
        // delivery and goods fields, with remarks and create_time last. Swapping the phone and
        // company_address writes alone would make a received object hold each of those values in
        // the other field.
        dest.writeString(this.id);
        dest.writeString(this.billtype);
        dest.writeString(this.company_name);
        dest.writeString(this.credit_code);
        dest.writeString(this.company_address);
        dest.writeString(this.phone);
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_num);
        dest.writeString(this.bill_address);
        dest.writeString(this.send_type);
        dest.writeString(this.addressee);
        dest.writeString(this.addressee_phone);
        dest.writeString(this.isover);
        dest.writeString(this.invoice_contents);
        dest.writeString(this.invoice_amount);
        dest.writeString(this.goods_model);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_quantity);
        dest.writeString(this.remarks);
        dest.writeString(this.create_time);
    }

    /**
     * Android finds this through the public static field named CREATOR when it rebuilds the object
     * from a Parcel, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<InvoiceModel> CREATOR = new Parcelable.Creator<InvoiceModel>() {
        @Override
        public InvoiceModel createFromParcel(Parcel source) {
            // The class has no no-argument constructor, so the full one is called with twenty
            // empty strings; each is replaced by the reads below, so none of them survives into
            // the result.
            InvoiceModel p=new InvoiceModel("","",
                    "","","","",
                    "","","","","",
                    "","","","",
                    "","","","","");



            // Reads must keep the exact order of writeToParcel; a field written as null reads back
            // as null.
            p.setId(source.readString());
            p.setBilltype(source.readString());
            p.setCompany_name(source.readString());
            p.setCredit_code(source.readString());
            p.setCompany_address(source.readString());
            p.setPhone(source.readString());
            p.setBank_name(source.readString());
            p.setBank_num(source.readString());
            p.setBill_address(source.readString());
            p.setSend_type(source.readString());
            p.setAddressee(source.readString());
            p.setAddressee_phone(source.readString());
            p.setIsover(source.readString());
            p.setInvoice_contents(source.readString());
            p.setInvoice_amount(source.readString());
            p.setGoods_model(source.readString());
            p.setGoods_price(source.readString());
            p.setGoods_quantity(source.readString());
            p.setRemarks(source.readString());
            p.setCreate_time(source.readString());
            return p;

        }

        @Override
        public InvoiceModel[] newArray(int size) {
            // Gives an array of the requested size with every slot null, as the Parcelable
            // contract expects for arrays.
            return new InvoiceModel[size];
        }
    };
}
