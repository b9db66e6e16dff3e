/*
 * Holds a userid and cid together with a list of nested info items, each carrying eight text
 * fields from contents and codes through money, model, unit, number and price. The outer class
 * only stores the list it is given and hands back that same list, so a caller that edits the
 * result of getInfo changes this object's list too. An item can be filled in three ways: through
 * the full constructor, field by field through the setters, or by column index through
 * updataInfor, whose index order matches the constructor's parameter order.
 */
package com.valmevia.pzb.bean;

import java.util.ArrayList;

public class NobillContent {
    private String userid;
    private String cid;
    /**
     * The list passed in or set is the one returned, with nothing copied, so a null list stays
     * null.
     */
    private ArrayList<info> info;

    public NobillContent(String userid, String cid, ArrayList<info> info) {
        this.userid = userid;
        this.cid = cid;
        this.info = info;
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

    public ArrayList<info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<info> info) {
        this.info = info;
    }

    /**
     * Static, so items can be built without an outer NobillContent instance. Every field is a
     * String, so amounts and counts are kept as entered text, with no parsing or checks.
     */
    public static class info {
        private String invoice_contents;//内容
        private String type_code;//商品名称代码
        private String type_tax;
        private String invoice_money;
        private String goods_model;//规格型
        private String goods_unit;//单位
        private String goods_number;//数
        private String goods_price;//价

        /**
         * Leaves all eight fields null until they are set, for example when an item is filled one
         * column at a time through updataInfor.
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
         * Maps a column index to a field in constructor order: 0 invoice_contents, 1 type_code, 2
         * type_tax, 3 invoice_money, 4 goods_model, 5 goods_unit, 6 goods_number and 7
         * goods_price. For example, updataInfor(3, "12.50") sets invoice_money to "12.50". Any
         * index outside 0 to 7 matches no case, so the item is left unchanged and no error is
         * raised.
         */
        public void updataInfor(int position, String txt) {
            switch (position) {
                case 0:
                    invoice_contents = txt;
                    break;
                case 1:
                    type_code = txt;
                    break;
                case 2:
                    type_tax = txt;
                    break;
                case 3:
                    invoice_money = txt;
                    break;
                case 4:
                    goods_model = txt;
                    break;
                case 5:
                    goods_unit = txt;
                    break;
                case 6:
                    goods_number = txt;
                    break;
                case 7:
                    goods_price = txt;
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
         * Fields print in the same 0 to 7 order that updataInfor uses, and a null field prints as
         * 'null' inside the quotes.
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
