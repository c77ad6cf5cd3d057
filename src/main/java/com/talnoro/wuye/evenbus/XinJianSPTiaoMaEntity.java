/*
 * Carries one string, set by the constructor and read or replaced through getTiaoma and setTiaoma.
 */
package com.talnoro.wuye.evenbus;

public class XinJianSPTiaoMaEntity {
    String tiaoma;

    public XinJianSPTiaoMaEntity(String tiaoma) {
        this.tiaoma = tiaoma;
    }

    public String getTiaoma() {
        return tiaoma;
    }

    public void setTiaoma(String tiaoma) {
        this.tiaoma = tiaoma;
    }
}
