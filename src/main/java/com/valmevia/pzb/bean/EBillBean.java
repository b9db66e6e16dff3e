/*
 * Groups an id, a list of goods lines and a remark. Each line is a nested info object whose eight
 * fields (name, tax code, tax short name, amount, model, unit, quantity and price) are all
 * Strings. Lines can be built through the constructor, filled through setters, or edited field by
 * field through updataInfor, which picks the field by an integer position. The outer object keeps
 * a direct reference to the list it is given.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class EBillBean {
    private String ebillid;
    /**
     * The field and the nested class share the name info, and Java tells them apart by context. As
     * a type, info means EBillBean.info; as a value, this.info is the list.
     */
    private ArrayList<info> info;
    private String invoice_remark;

    /**
     * The list reference is stored, not copied. Later changes made through the caller's reference
     * show up here, and a null list stays null until setInfo is called.
     */
    public EBillBean(String ebillid, ArrayList<info> info, String invoice_remark) {
        this.ebillid = ebillid;
        this.info = info;
        this.invoice_remark = invoice_remark;
    }

    public String getEbillid() {
        return ebillid;
    }

    public void setEbillid(String ebillid) {
        this.ebillid = ebillid;
    }

    /**
     * Returns the same list object, so callers can add or remove lines in place.
     */
    public ArrayList<info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<info> info) {
        this.info = info;
    }

    public String getInvoice_remark() {
        return invoice_remark;
    }

    public void setInvoice_remark(String invoice_remark) {
        this.invoice_remark = invoice_remark;
    }

    /**
     * Declared static, so lines can be created without an enclosing EBillBean instance.
     */
    public static class info{
        //商品名称
        private String invoice_contents;
        //税收编码
        private String type_code;
        //税收分类简称
        private String type_tax;
        //商品金额
        private String invoice_money;
        //商品型号
        private String goods_model;
        //商品单位
        private String goods_unit;
        //商品数量
        private String goods_number;
        //商品单价
        private String goods_price;

        /**
         * Leaves all eight fields null.
         */
        public info() {
        }

        public info(String invoice_contents, String type_code, String type_tax, String invoice_money, String goods_model, String goods_unit, String goods_number, String goods_price) {
            this.invoice_contents = invoice_contents;
            this.type_code = type_code;
            this.type_tax = type_tax;
            this.invoice_money = invoice_money;
            this.goods_model = goods_model;
            this.goods_unit = goods_unit;
            this.goods_number = goods_number;
            this.goods_price = goods_price;
        }

        /**
         * Positions 0 to 7 select a field in the same order as the eight-argument constructor's
         * parameters. For example, updataInfor(3, "12.50") sets invoice_money and updataInfor(7,
         * v) sets goods_price. Any other position matches no case, so the call changes nothing.
         * Reordering the cases or the constructor parameters breaks any caller that relies on this
         * index-to-field mapping.
         */
        public void updataInfor(int position,String value){
            switch (position){
                case  0:
                    invoice_contents=value;
                    break;
                case  1:
                    type_code=value;
                    break;
                case  2:
                   type_tax=value;
                    break;
                case  3:
                    invoice_money=value;
                    break;
                case 4:
                     goods_model=value;
                    break;
                case  5:
                   goods_unit=value;
                    break;
                case 6:
                  goods_number=value;
                    break;
                case 7:
                   goods_price=value;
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

        /**
         * Prints every field, type_tax included, in the same order as updataInfor's positions.
         * That makes it easy to match logged output against an index-based edit.
         */
        @Override
        public String toString() {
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
