/*
 * Parsed page of order rows, shared by the sales and return lists. One row class carries both id
 * pairs, and which pair is filled tells the kind. Totals come as integer hundredths and the time
 * as a millisecond string, so a screen formats both itself.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * One page of sales orders or return orders.
 */
public class OrderRecordBean {

    private List<Resultlist> resultlist;

    public List<Resultlist> getResultlist() {
        return resultlist;
    }

    /**
     * One order row. Sales orders carry deal_id and deal_no, return orders order_id and order_no.
     */
    public static class Resultlist {

        private String deal_id;
        private String deal_no;
        private String order_id;
        private String order_no;
        private String buyer_name;
        /**
         * Order total in hundredths.
         */
        private int final_fee;
        /**
         * Order time, epoch milliseconds as a string.
         */
        private String dd1;
        /**
         * Read together with pay_status; in the detail screen's mapping, 10 with pay_status 99
         * shows as finished and 10 with 0 as awaiting collection.
         */
        private int states;
        private int pay_status;

        public String getDeal_id() {
            return deal_id;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        /**
         * E.g. 12345 stands for 123.45 yuan.
         */
        public int getFinal_fee() {
            return final_fee;
        }

        public String getDd1() {
            return dd1;
        }

        public int getStates() {
            return states;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
