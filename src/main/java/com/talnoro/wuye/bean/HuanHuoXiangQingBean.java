/*
 * Holds the parsed reply for one exchange order: a status, then a deal header with the customer,
 * the net fee and two goods lists. The taken-back line type extends the given-out one, so both
 * lists share name, spec, unit, image, amount and price, and a return line adds its own total and
 * reason. Fields are filled only by parsing; there are no setters.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Detail of one exchange order: the goods given out and the goods taken back.
 */
public class HuanHuoXiangQingBean {

    /**
     * Status of the reply as text, separate from the deal's own states code.
     */
    private String ret_status;
    private DealInfoBean deal_info;

    public String getRet_status() {
        return ret_status;
    }

    public DealInfoBean getDeal_info() {
        return deal_info;
    }

    public static class DealInfoBean {

        private String deal_no;
        private String salesman_name;
        private String buyer_name;
        private String ship_mob;
        private String ship_addrs;
        /**
         * Difference to pay in hundredths: above 0 the customer pays, below 0 is refunded. A double,
         * as its readers divide it by 100 for yuan with cents.
         */
        private double final_fee;
        private int states;
        /**
         * Lines the customer receives; retorder_list holds the lines coming back, each with its
         * reason.
         */
        private List<OrdersListBean> orders_list;
        private List<RetorderListBean> retorder_list;

        public String getDeal_no() {
            return deal_no;
        }

        public String getSalesman_name() {
            return salesman_name;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getShip_mob() {
            return ship_mob;
        }

        public String getShip_addrs() {
            return ship_addrs;
        }

        /**
         * E.g. -350 reads as a refund of 3.50 yuan, 1200 as 12.00 yuan to pay.
         */
        public double getFinal_fee() {
            return final_fee;
        }

        public int getStates() {
            return states;
        }

        public List<OrdersListBean> getOrders_list() {
            return orders_list;
        }

        public List<RetorderListBean> getRetorder_list() {
            return retorder_list;
        }

        /**
         * A goods line given out in exchange. Price in hundredths, a double as final_fee.
         */
        public static class OrdersListBean {

            private String goods_name;
            private String spec_name;
            private String unit_name;
            private String image_path;
            /**
             * Number of units on this line, counted in unit_name units.
             */
            private int amount;
            private double price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getImage_path() {
                return image_path;
            }

            public int getAmount() {
                return amount;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * A goods line taken back. Price and line total in hundredths.
         */
        public static class RetorderListBean extends OrdersListBean {

            /**
             * Line total in hundredths as sent; the class does not work it out from price and
             * amount, e.g. 1250 reads as 12.50 yuan.
             */
            private double final_fee;
            private String reason;

            public double getFinal_fee() {
                return final_fee;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
