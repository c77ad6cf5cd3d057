/*
 * Wraps a page of goods rows; each row is Serializable too, so the whole page can travel in one
 * intent.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods rows. Handed to the next screen as an intent extra, so it is Serializable.
 */
public class ShangPinListBean implements Serializable {

    private List<ResultListBean> resultlist;

    public List<ResultListBean> getResultlist() {
        return resultlist;
    }
}
