/*
 * Holds one city's figures as doubles: base values paired with _rates fields for yanglao, yiliao,
 * shiye, shengyu and gongshang, geren_ rates for three of them, and three gongjijin values, along
 * with cityName. The constructor fills every field except sortLetters, which stays null until
 * setSortLetters is called. The class implements Serializable and every field is a double or a
 * String, so default Java serialization can write the whole object.
 */
package com.valmevia.pzb.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding,
 * removing or retyping a field therefore makes instances serialized earlier fail to read back.
 */
public class RegionInfo implements Serializable {
    private double yanglao;
    private double yiliao;
    private double shiye;
    private double shengyu;
    private double yanglao_rates;
    private double yiliao_rates;
    private double shiye_rates;
    private double shengyu_rates;
    private String cityName;
    private double gongshang;
    private double gongshang_rates;
    /**
     * Personal-side rates exist only for yanglao, yiliao and shiye. shengyu and gongshang each
     * have just one rate.
     */
    private double geren_yanglao_rates;
    private double geren_yiliao_rates;
    private double geren_shiye_rates;
    /**
     * gongjijin, geren_gongjijin and gongjijinjishu are plain doubles with no matching _rates
     * field. Nothing here multiplies a base by a rate, so any such result is worked out outside
     * this class.
     */
    private double gongjijin;
    private double geren_gongjijin;
    private double gongjijinjishu;


    /**
     * This is not a constructor parameter, so it is null on every new instance until it is set.
     * Code that compares or sorts by it must allow for that null.
     */
    private String sortLetters;

    /**
     * Takes seventeen positional arguments, sixteen of them doubles. cityName sits ninth, between
     * shengyu_rates and gongshang, and the rest follow in field order. Swapping two doubles
     * compiles without warning and stores the wrong values, so match the field order exactly when
     * writing a call.
     */
    public RegionInfo(double yanglao, double yiliao, double shiye, double shengyu, double yanglao_rates,
                      double yiliao_rates, double shiye_rates, double shengyu_rates, String cityName, double gongshang,
                      double gongshang_rates, double geren_yanglao_rates, double geren_yiliao_rates, double geren_shiye_rates,
                      double gongjijin, double geren_gongjijin, double gongjijinjishu) {
        this.yanglao = yanglao;
        this.yiliao = yiliao;
        this.shiye = shiye;
        this.shengyu = shengyu;
        this.yanglao_rates = yanglao_rates;
        this.yiliao_rates = yiliao_rates;
        this.shiye_rates = shiye_rates;
        this.shengyu_rates = shengyu_rates;
        this.cityName = cityName;
        this.gongshang = gongshang;
        this.gongshang_rates = gongshang_rates;
        this.geren_yanglao_rates = geren_yanglao_rates;
        this.geren_yiliao_rates = geren_yiliao_rates;
        this.geren_shiye_rates = geren_shiye_rates;
        this.gongjijin = gongjijin;
        this.geren_gongjijin = geren_gongjijin;
        this.gongjijinjishu = gongjijinjishu;
    }

    public double getYanglao() {
        return yanglao;
    }

    public void setYanglao(double yanglao) {
        this.yanglao = yanglao;
    }

    public double getYiliao() {
        return yiliao;
    }

    public void setYiliao(double yiliao) {
        this.yiliao = yiliao;
    }

    public double getShiye() {
        return shiye;
    }

    public void setShiye(double shiye) {
        this.shiye = shiye;
    }

    public double getShengyu() {
        return shengyu;
    }

    public void setShengyu(double shengyu) {
        this.shengyu = shengyu;
    }

    public double getYanglao_rates() {
        return yanglao_rates;
    }

    public void setYanglao_rates(double yanglao_rates) {
        this.yanglao_rates = yanglao_rates;
    }

    public double getYiliao_rates() {
        return yiliao_rates;
    }

    public void setYiliao_rates(double yiliao_rates) {
        this.yiliao_rates = yiliao_rates;
    }

    public double getShiye_rates() {
        return shiye_rates;
    }

    public void setShiye_rates(double shiye_rates) {
        this.shiye_rates = shiye_rates;
    }

    public double getShengyu_rates() {
        return shengyu_rates;
    }

    public void setShengyu_rates(double shengyu_rates) {
        this.shengyu_rates = shengyu_rates;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public double getGongshang() {
        return gongshang;
    }

    public void setGongshang(double gongshang) {
        this.gongshang = gongshang;
    }

    public double getGeren_yanglao_rates() {
        return geren_yanglao_rates;
    }

    public void setGeren_yanglao_rates(double geren_yanglao_rates) {
        this.geren_yanglao_rates = geren_yanglao_rates;
    }

    public double getGeren_yiliao_rates() {
        return geren_yiliao_rates;
    }

    public void setGeren_yiliao_rates(double geren_yiliao_rates) {
        this.geren_yiliao_rates = geren_yiliao_rates;
    }

    public double getGeren_shiye_rates() {
        return geren_shiye_rates;
    }

    public void setGeren_shiye_rates(double geren_shiye_rates) {
        this.geren_shiye_rates = geren_shiye_rates;
    }

    public double getGongjijin() {
        return gongjijin;
    }

    public void setGongjijin(double gongjijin) {
        this.gongjijin = gongjijin;
    }

    public double getGeren_gongjijin() {
        return geren_gongjijin;
    }

    public void setGeren_gongjijin(double geren_gongjijin) {
        this.geren_gongjijin = geren_gongjijin;
    }

    public double getGongjijinjishu() {
        return gongjijinjishu;
    }

    public void setGongjijinjishu(double gongjijinjishu) {
        this.gongjijinjishu = gongjijinjishu;
    }

    /**
     * Pairs with gongshang. Its getter and setter sit last, but the constructor follows the field
     * order, not the order of the methods.
     */
    public double getGongshang_rates() {
        return gongshang_rates;
    }

    public void setGongshang_rates(double gongshang_rates) {
        this.gongshang_rates = gongshang_rates;
    }
}
