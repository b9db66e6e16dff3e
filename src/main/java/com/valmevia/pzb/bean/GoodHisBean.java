/*
 * Four-String record of a goods entry (code, short name, name and model), set together by the
 * constructor and exposed through getters and setters.
 */
package com.valmevia.pzb.bean;

/**
 * 电票历史与待开列表
 */

public class GoodHisBean {
    private String type_code;  //商品编码
    private String type_tax;  //商品简称
    private String type;  //货物及费用名词
    private String type_info;  //规格型号

    /**
     * All four values are positional Strings, and swapping two still compiles. Arguments must
     * therefore follow the field order.
     */
    public GoodHisBean(String type_code, String type_tax, String type, String type_info) {
        this.type_code = type_code;
        this.type_tax = type_tax;
        this.type = type;
        this.type_info = type_info;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_tax() {
        return type_tax;
    }

    public void setType_tax(String type_tax) {
        this.type_tax = type_tax;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_info() {
        return type_info;
    }

    public void setType_info(String type_info) {
        this.type_info = type_info;
    }
}
