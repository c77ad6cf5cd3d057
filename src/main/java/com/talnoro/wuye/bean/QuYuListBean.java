/*
 * Parsed reply listing sales areas; each area pairs a display name with its ncode.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * List of sales areas.
 */
public class QuYuListBean {

    private List<ListAreaBean> list_area;

    public List<ListAreaBean> getList_area() {
        return list_area;
    }

    public static class ListAreaBean {

        private String area_name;
        /**
         * Kept as text, not a number.
         */
        private String ncode;

        public String getArea_name() {
            return area_name;
        }

        public String getNcode() {
            return ncode;
        }
    }
}
