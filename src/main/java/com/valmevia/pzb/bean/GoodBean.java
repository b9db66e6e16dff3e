package com.valmevia.pzb.bean;

/**
 * One node of the invoice goods tree: code, parent code, name, tax rate ("" for a branch) and short
 * name.
 */
public class GoodBean {
    private String bm;
    private String hbbm;
    private String mc;
    private String slv;
    private String mcjc;

    public GoodBean(String bm, String hbbm, String mc, String slv, String mcjc) {
        this.bm = bm;
        this.hbbm = hbbm;
        this.mc = mc;
        this.slv = slv;
        this.mcjc = mcjc;
    }

    public String getBm() {
        return bm;
    }

    public String getHbbm() {
        return hbbm;
    }

    public String getMc() {
        return mc;
    }

    public String getSlv() {
        return slv;
    }

    public String getMcjc() {
        return mcjc;
    }
}
