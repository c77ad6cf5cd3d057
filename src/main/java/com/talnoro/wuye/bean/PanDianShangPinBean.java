/*
 * Holds one flat set of values, each behind a getter and setter that read or write the field
 * directly. Every field except huansuanguanxi is a String, so any number carried here stays as
 * text until a caller parses it. The class is not Serializable and declares no constructor, so
 * instances come from the implicit no-arg constructor with every field unset.
 */
package com.talnoro.wuye.bean;

public class PanDianShangPinBean {
    /**
     * The fields have no access modifier, so any class in com.talnoro.wuye.bean can assign them
     * directly and bypass the setters. All String fields start as null.
     */
    String name;
    String bjid;
    String guige;
    String huohao;
    String xzheng;
    String zhudw;
    String xling;
    String fudw;
    /**
     * The only int field, so it starts at 0 instead of null. Text meant for it must be converted
     * first, and Integer.parseInt throws NumberFormatException on non-numeric input.
     */
    int huansuanguanxi;
    String tzheng;
    String tling;
    String stzheng;
    String stling;
    String sxzheng;
    String sxling;
    String touxiang;
    /**
     * Stored as a String like its neighbours, so no numeric check or range applies when it is set.
     */
    String xskc;
    String tiaoma;

    /**
     * Returns null if setTiaoma was never called and no class in the package assigned the field
     * directly.
     */
    public String getTiaoma() {
        return tiaoma;
    }

    public void setTiaoma(String tiaoma) {
        this.tiaoma = tiaoma;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getXskc() {
        return xskc;
    }

    public void setXskc(String xskc) {
        this.xskc = xskc;
    }

    /**
     * A 0 returned here may mean the value was never set, because primitives cannot hold null.
     */
    public int getHuansuanguanxi() {
        return huansuanguanxi;
    }

    public void setHuansuanguanxi(int huansuanguanxi) {
        this.huansuanguanxi = huansuanguanxi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBjid() {
        return bjid;
    }

    public void setBjid(String bjid) {
        this.bjid = bjid;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getHuohao() {
        return huohao;
    }

    public void setHuohao(String huohao) {
        this.huohao = huohao;
    }

    public String getXzheng() {
        return xzheng;
    }

    public void setXzheng(String xzheng) {
        this.xzheng = xzheng;
    }

    public String getZhudw() {
        return zhudw;
    }

    public void setZhudw(String zhudw) {
        this.zhudw = zhudw;
    }

    public String getXling() {
        return xling;
    }

    public void setXling(String xling) {
        this.xling = xling;
    }

    public String getFudw() {
        return fudw;
    }

    public void setFudw(String fudw) {
        this.fudw = fudw;
    }

    public String getTzheng() {
        return tzheng;
    }

    public void setTzheng(String tzheng) {
        this.tzheng = tzheng;
    }

    public String getTling() {
        return tling;
    }

    public void setTling(String tling) {
        this.tling = tling;
    }

    /**
     * The accessors for sxzheng, sxling, stzheng and stling appear in a different order from the
     * field declarations. Order has no effect, since each method touches only its own field.
     */
    public String getSxzheng() {
        return sxzheng;
    }

    public void setSxzheng(String sxzheng) {
        this.sxzheng = sxzheng;
    }

    public String getSxling() {
        return sxling;
    }

    public void setSxling(String sxling) {
        this.sxling = sxling;
    }

    public String getStzheng() {
        return stzheng;
    }

    public void setStzheng(String stzheng) {
        this.stzheng = stzheng;
    }

    public String getStling() {
        return stling;
    }

    /**
     * Last setter. It stores the reference as given, including null or empty text, with no
     * trimming.
     */
    public void setStling(String stling) {
        this.stling = stling;
    }
}
