/*
 * Parsed reply of one sales order's detail, with a header and its goods lines. Unlike the list
 * rows, the total comes as preformatted yuan text, and the lines reuse the Goodslist class that
 * the order dialog builds, so their amounts stay integer strings.
 */
package com.talnoro.wuye.bean;

import com.talnoro.wuye.list.Goodslist;

import java.util.List;

/**
 * Detail of one sales order: header and its goods lines.
 */
public class OrderRecordDetailBean {

    private DealInfoBean deal_info;

    public DealInfoBean getDeal_info() {
        return deal_info;
    }

    public static class DealInfoBean {

        /**
         * Numeric here, while the list rows carry deal_id as a string.
         */
        private int deal_id;
        private String deal_no;
        private int buyer_id;
        private String buyer_name;
        /**
         * Status codes, as the order list rows carry them.
         */
        private int states;
        private int pay_status;
        /**
         * Order total in yuan, already formatted for display.
         */
        private String final_fee_format;
        /**
         * Each line's amount is an integer string; the detail screen sums them for the item count.
         */
        private List<Goodslist> goods_list;

        public int getDeal_id() {
            return deal_id;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public int getBuyer_id() {
            return buyer_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public int getStates() {
            return states;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getFinal_fee_format() {
            return final_fee_format;
        }

        public List<Goodslist> getGoods_list() {
            return goods_list;
        }
    }
}
