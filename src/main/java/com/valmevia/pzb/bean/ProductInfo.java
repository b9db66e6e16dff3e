/*
 * Holds a product's product_name, isdel and proid, all as Strings, so any check of isdel must
 * compare text.
 */
package com.valmevia.pzb.bean;

public class ProductInfo {
    private String product_name;
    private String isdel;
    private String proid;

    /**
     * Arguments go in the order product_name, isdel, proid. Since all three are Strings, a swapped
     * pair still compiles and is stored without any error.
     */
    public ProductInfo(String product_name, String isdel, String proid) {
        this.product_name = product_name;
        this.isdel = isdel;
        this.proid = proid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
