/*
 * Wraps one ResultListBean reference, set by the constructor and readable or replaceable through
 * the getter and setter.
 */
package com.talnoro.wuye.evenbus;

import com.talnoro.wuye.bean.ResultListBean;

public class ShangPinBeanEntity {
    ResultListBean bean;

    public ShangPinBeanEntity(ResultListBean bean) {
        this.bean = bean;
    }

    public ResultListBean getBean() {
        return bean;
    }

    public void setBean(ResultListBean bean) {
        this.bean = bean;
    }
}
