/*
 * Parsed reply listing customer types; each entry carries only its description text, with no code
 * or id.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * List of customer types.
 */
public class KeHuLeXingBean {

    private List<ResultlistBean> resultlist;

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public static class ResultlistBean {

        private String descrip;

        public String getDescrip() {
            return descrip;
        }
    }
}
