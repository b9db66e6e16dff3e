/*
 * Holds invoice content for one user and cid: a remark plus a list of line items, each an info
 * object with eight string fields. The outer object keeps the list by reference, so items added to
 * or edited in the list returned by getInfoArrayList show up in this object. Each line item can be
 * filled through its setters, or field by field through updataInfor, which picks the field by a
 * numeric position that follows the order of the eight-argument info constructor.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class InvoiceContent {
    private String userid;
    private String cid;
    private String invoice_remark;
    /**
     * Line items; null when the no-argument constructor is used, until setInfoArrayList is called.
     */
    private ArrayList<info>info;

    public InvoiceContent() {
    }

    /**
     * Parameter order differs from assignment order, but each value lands in the field of the same
     * name, so the remark is the third argument.
     */
    public InvoiceContent(String userid, String cid, String invoice_remark, ArrayList<InvoiceContent.info> info) {
        this.userid = userid;
        this.cid = cid;
        this.info = info;
        this.invoice_remark=invoice_remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getInvoice_remark() {
        return invoice_remark;
    }

    public void setInvoice_remark(String invoice_remark) {
        this.invoice_remark = invoice_remark;
    }

    /**
     * Returns the stored list itself, not a copy; the getter and setter names differ from the
     * field name info.
     */
    public ArrayList<info> getInfoArrayList() {
        return info;
    }

    public void setInfoArrayList(ArrayList<info> infoArrayList) {
        this.info = infoArrayList;
    }
    /**
     * One line item; every value, amounts included, is kept as a string, so no parsing or number
     * checks happen here.
     */
    public static class info{
        private String invoice_contents;
        private String type_code;
        private String type_tax;
        private String invoice_money;
        private String goods_model;
        private String goods_unit;
        private String goods_number;
        private String goods_price;

        public info() {
        }

        public info(String invoice_contents, String type_code, String type_tax,  String invoice_money, String goods_model,
                    String goods_unit, String goods_number, String goods_price) {
            this.invoice_contents = invoice_contents;
            this.type_code = type_code;
            this.type_tax=type_tax;
            this.invoice_money = invoice_money;
            this.goods_model = goods_model;
            this.goods_unit = goods_unit;
            this.goods_number = goods_number;
            this.goods_price = goods_price;
        }
        /**
         * Sets one field chosen by position, numbered as in the eight-argument constructor: 0 is
         * invoice_contents and 7 is goods_price. For example updataInfor(3, "100") sets
         * invoice_money to "100". Any position outside 0 to 7 matches no case and leaves the item
         * unchanged without an error.
         */
        public void updataInfor(int position,String addinfor){
            switch (position){
                case 0:
                    this.invoice_contents=addinfor;
                    break;
                case 1:
                    this.type_code=addinfor;
                    break;
                case 2:
                    this.type_tax=addinfor;
                    break;
                case 3:
                    this.invoice_money=addinfor;
                    break;
                case 4:
                    this.goods_model=addinfor;
                    break;
                case 5:
                    this.goods_unit=addinfor;
                    break;
                case 6:
                    this.goods_number=addinfor;
                    break;
                case 7:
                    this.goods_price=addinfor;
                    break;
            }
        }

        public String getInvoice_contents() {
            return invoice_contents;
        }

        public void setInvoice_contents(String invoice_contents) {
            this.invoice_contents = invoice_contents;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public String getInvoice_money() {
            return invoice_money;
        }

        public void setInvoice_money(String invoice_money) {
            this.invoice_money = invoice_money;
        }

        public String getGoods_model() {
            return goods_model;
        }

        public void setGoods_model(String goods_model) {
            this.goods_model = goods_model;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getType_tax() {
            return type_tax;
        }

        public void setType_tax(String type_tax) {
            this.type_tax = type_tax;
        }

        @Override
        public String toString() {
            // Builds a debug text listing all eight fields in constructor order, with a null field
            // shown as null inside the quotes.
            return "info{" +
                    "invoice_contents='" + invoice_contents + '\'' +
                    ", type_code='" + type_code + '\'' +
                    ", type_tax='" + type_tax + '\'' +
                    ", invoice_money='" + invoice_money + '\'' +
                    ", goods_model='" + goods_model + '\'' +
                    ", goods_unit='" + goods_unit + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    '}';
        }
    }
}
