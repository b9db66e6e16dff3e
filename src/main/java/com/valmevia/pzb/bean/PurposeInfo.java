/*
 * Wraps a single String sm, which the constructor sets and setSm can replace.
 */
package com.valmevia.pzb.bean;

/**
 * 用途
 */
public class PurposeInfo {
    private String sm;

    public PurposeInfo(String sm) {
        this.sm = sm;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }
}
