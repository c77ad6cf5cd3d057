/*
 * Parsed reply for one return order, Serializable down to its lines so the whole detail can be
 * passed to another screen. Header totals are yuan text, while each line mixes a yuan unit price,
 * an integer amount and a total in hundredths. Only the price has a setter, so an edit changes
 * that field and leaves total_fee as it was.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one return order. Handed to the return info screen as an intent extra, so it and its
 * nested classes are Serializable.
 */
public class TuiHuoXiangQingBean implements Serializable {

    private String ret_status;
    private Data data;

    public String getRet_status() {
        return ret_status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * Numeric id; order_no is the number shown to people.
         */
        private int order_id;
        private String order_no;
        /**
         * Number of the linked sales order; empty when there is none.
         */
        private String dealNo;
        /**
         * Status code of the return order.
         */
        private int states;
        private String buyer_name;
        private String salesman_name;
        private String creator;
        private String oper_name;
        private String s1;
        /**
         * Total amount and total price in yuan, as text.
         */
        private String amount;
        /**
         * Yuan text such as "12.50", not hundredths like the line totals.
         */
        private String final_fee;
        /**
         * Audit time, epoch milliseconds as a string.
         */
        private String dd3;
        private List<Items> items;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getDealNo() {
            return dealNo;
        }

        public int getStates() {
            return states;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getSalesman_name() {
            return salesman_name;
        }

        public String getCreator() {
            return creator;
        }

        public String getOper_name() {
            return oper_name;
        }

        public String getS1() {
            return s1;
        }

        public String getAmount() {
            return amount;
        }

        public String getFinal_fee() {
            return final_fee;
        }

        public String getDd3() {
            return dd3;
        }

        public List<Items> getItems() {
            return items;
        }

        /**
         * One returned goods line.
         */
        public static class Items implements Serializable {

            /**
             * Sequence id of the line, kept as text.
             */
            private String seq_id;
            private String goods_name;
            private String sku_xname;
            private String gcode;
            private String unit_name;
            private String image_path;
            /**
             * Unit price in yuan, as a numeric string; changed when the price is edited.
             */
            private String price;
            /**
             * Amount as an integer string.
             */
            private String amount;
            /**
             * Line total in hundredths, as a numeric string.
             */
            private String total_fee;
            /**
             * Why this line was returned, as free text.
             */
            private String reason;

            public String getSeq_id() {
                return seq_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSku_xname() {
                return sku_xname;
            }

            public String getGcode() {
                return gcode;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getImage_path() {
                return image_path;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Replaces only the unit price; amount and total_fee keep their parsed values, e.g.
             * setting "3" on a line of amount "4" leaves total_fee as sent rather than 1200.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getAmount() {
                return amount;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
