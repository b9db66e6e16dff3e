package com.valmevia.pzb.bean;

/**
 * All three fields are Strings, so swapped constructor arguments compile without error and go
 * unnoticed.
 */
public class QingdanModel {
    private String name;
    private String yingwen;
    private String qid;

    public QingdanModel(String name, String yingwen, String qid) {
        this.name = name;
        this.yingwen = yingwen;
        this.qid = qid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYingwen() {
        return yingwen;
    }

    public void setYingwen(String yingwen) {
        this.yingwen = yingwen;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
