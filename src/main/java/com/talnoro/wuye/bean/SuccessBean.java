/*
 * Reads only the status text of a reply and ignores any other fields.
 */
package com.talnoro.wuye.bean;

/**
 * Plain reply of a save or delete request; only the status is read.
 */
public class SuccessBean {

    private String ret_status;

    public String getRet_status() {
        return ret_status;
    }
}
