/*
 * Mutable record for one goods line, holding a name, tax code, amount, model, unit, quantity and
 * unit price, plus a boolean flag. Amount, quantity and price are held as Strings, so any
 * arithmetic or format check has to happen in the caller. An instance is either built empty and
 * filled through setters, or built all at once through the eight-argument constructor.
 */
package com.valmevia.pzb.bean;

public class ContentInfo {
    //商品名称
    private String invoice_contents;
    //税收编码
    private String type_code;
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
    //是否关联
    private boolean flag;
    /**
     * Leaves every String field null and flag false, so code that reads a field before setting it
     * must cope with null.
     */
    public ContentInfo( ) {
    }

    /**
     * Arguments follow the field declaration order. The seven Strings are positional, so a swapped
     * pair still compiles and ends up in the wrong fields.
     */
    public ContentInfo(String invoice_contents,String type_code,String invoice_money,String goods_model, String goods_unit, String goods_number, String goods_price, boolean flag) {
        this.invoice_contents = invoice_contents;
        this.type_code = type_code;
        this.invoice_money = invoice_money;
        this.goods_model = goods_model;
        this.goods_unit = goods_unit;
        this.goods_number = goods_number;
        this.goods_price = goods_price;
        this.flag = flag;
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

    /**
     * The boolean getter uses the is-prefix. Under the JavaBeans naming convention it pairs with
     * setFlag as a property named flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
