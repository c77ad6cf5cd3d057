/*
 * Holds a status string and one nested record as a three-level object tree. The outer class keeps
 * ret_status and a DataBean. DataBean keeps single values plus a list of PddFlowBean rows, and
 * each PddFlowBean keeps the values for one row. Every getter and setter reads or writes its field
 * directly, with no checks, conversion or derived values, so whatever is put in comes back
 * unchanged. All three classes implement Serializable, so a whole tree can be written with Java
 * serialization when the list given to pdd_flow is serializable too.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and instances written before the change
 * then fail to read back with InvalidClassException.
 */
public class PanDianDanXQBean implements Serializable {

    /**
     * Kept as raw text. Nothing in this class interprets it, so callers compare its contents
     * themselves, and it is null until setRet_status runs.
     */
    private String ret_status;
    /**
     * Stays null until setData is called, and getData then returns null. A chained call such as
     * getData().getPdd_no() needs a null check on the first step.
     */
    private DataBean data;

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it holds no hidden reference to an outer PanDianDanXQBean
     * instance. It can be created, passed around or serialized on its own.
     */
    public static class DataBean implements Serializable{

        private String audit_code;
        /**
         * Int fields such as biz_id, pdd_id, wh_id and cust_id are primitives, so a value never
         * set reads as 0. A 0 read back cannot be told apart from an explicit 0.
         */
        private int biz_id;
        /**
         * dd2, dd1, oper_time, audit_time and order_day are long. Narrowing one to int keeps only
         * the low 32 bits: 3,000,000,000 becomes -1,294,967,296 after a cast.
         */
        private long dd2;
        private String s1;
        private long dd1;
        private String pdd_no;
        private String oper_code;
        private int pdd_type;
        private String s2;
        private int n5;
        private String s4;
        private String oper_ip;
        private long oper_time;
        private long audit_time;
        private int wh_id;
        private int n3;
        private String s3;
        private int states;
        private int n2;
        private int cust_id;
        private int pdd_id;
        private int n1;
        private int n4;
        /**
         * Null until setPdd_flow is called. An empty list and a missing list are different states
         * here, so loops over it need a null check first.
         */
        private List<PddFlowBean> pdd_flow;
        /**
         * The accessors for this field are spelled getCreater and setCreater, while the field
         * itself is creator. Any lookup that goes by exact name sees "creater" through the
         * accessors and "creator" through the field.
         */
        private String creator;
        private String audit_name;
        private String audit_ip;
        private String oper_name;

        private long order_day;
        private int supp_id;
        /**
         * states_cn is stored beside the int states, and no code here derives one from the other
         * or keeps them in step. Setting one leaves the other as it was.
         */
        private String states_cn;

        /**
         * Reads the creator field declared above, despite the different spelling of the method
         * name.
         */
        public String getCreater() {
            return creator;
        }

        /**
         * Writes into creator. A value set here is what getCreater returns, and there is no other
         * accessor for that field.
         */
        public void setCreater(String creater) {
            this.creator = creater;
        }

        public String getS4() {
            return s4;
        }

        public void setS4(String s4) {
            this.s4 = s4;
        }

        public int getN1() {
            return n1;
        }

        public void setN1(int n1) {
            this.n1 = n1;
        }

        public String getPdd_no() {
            return pdd_no;
        }

        public void setPdd_no(String pdd_no) {
            this.pdd_no = pdd_no;
        }

        public int getN2() {
            return n2;
        }

        public void setN2(int n2) {
            this.n2 = n2;
        }

        /**
         * Returns the text exactly as stored. It is not produced from getStates, so the two can
         * disagree if only one was set.
         */
        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
        }

        /**
         * Returns the raw long with no unit conversion. It reads 0 when never assigned.
         */
        public long getDd1() {
            return dd1;
        }

        public void setDd1(long dd1) {
            this.dd1 = dd1;
        }

        public String getS2() {
            return s2;
        }

        public void setS2(String s2) {
            this.s2 = s2;
        }

        public int getWh_id() {
            return wh_id;
        }

        public void setWh_id(int wh_id) {
            this.wh_id = wh_id;
        }

        public String getOper_ip() {
            return oper_ip;
        }

        public void setOper_ip(String oper_ip) {
            this.oper_ip = oper_ip;
        }

        public String getAudit_name() {
            return audit_name;
        }

        public void setAudit_name(String audit_name) {
            this.audit_name = audit_name;
        }

        public int getN3() {
            return n3;
        }

        public void setN3(int n3) {
            this.n3 = n3;
        }

        public int getPdd_id() {
            return pdd_id;
        }

        public void setPdd_id(int pdd_id) {
            this.pdd_id = pdd_id;
        }

        public long getDd2() {
            return dd2;
        }

        public void setDd2(long dd2) {
            this.dd2 = dd2;
        }

        /**
         * Holds a long and returns 0 when never set. The row type PddFlowBean has its own
         * order_day, which is not copied from or compared with this one.
         */
        public long getOrder_day() {
            return order_day;
        }

        public void setOrder_day(long order_day) {
            this.order_day = order_day;
        }

        public int getN4() {
            return n4;
        }

        public void setN4(int n4) {
            this.n4 = n4;
        }

        public int getPdd_type() {
            return pdd_type;
        }

        public void setPdd_type(int pdd_type) {
            this.pdd_type = pdd_type;
        }

        public int getN5() {
            return n5;
        }

        public void setN5(int n5) {
            this.n5 = n5;
        }

        public String getS1() {
            return s1;
        }

        public void setS1(String s1) {
            this.s1 = s1;
        }

        /**
         * Returns the int kept in states, which is 0 by default. No range is enforced, so any int
         * a setter receives comes back here.
         */
        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public int getCust_id() {
            return cust_id;
        }

        public void setCust_id(int cust_id) {
            this.cust_id = cust_id;
        }

        public int getSupp_id() {
            return supp_id;
        }

        public void setSupp_id(int supp_id) {
            this.supp_id = supp_id;
        }

        public String getAudit_ip() {
            return audit_ip;
        }

        public void setAudit_ip(String audit_ip) {
            this.audit_ip = audit_ip;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getOper_code() {
            return oper_code;
        }

        public void setOper_code(String oper_code) {
            this.oper_code = oper_code;
        }

        public int getBiz_id() {
            return biz_id;
        }

        public void setBiz_id(int biz_id) {
            this.biz_id = biz_id;
        }

        public long getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(long audit_time) {
            this.audit_time = audit_time;
        }

        /**
         * Reads biz_no, which is declared further down among the methods. Java resolves instance
         * fields by name anywhere in the class, so the position of the declaration does not matter
         * to this method.
         */
        public String getBiz_no() {
            return biz_no;
        }

        public void setBiz_no(String biz_no) {
            this.biz_no = biz_no;
        }

        public String getAudit_code() {
            return audit_code;
        }

        public void setAudit_code(String audit_code) {
            this.audit_code = audit_code;
        }

        /**
         * An ordinary instance field, even though it sits between accessors. It has no
         * initializer, so its placement has no effect on construction order, and it starts as null
         * like the other String fields.
         */
        private String biz_no;

        public long getOper_time() {
            return oper_time;
        }

        public void setOper_time(long oper_time) {
            this.oper_time = oper_time;
        }

        public String getS3() {
            return s3;
        }

        public void setS3(String s3) {
            this.s3 = s3;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing rows through the returned
         * list changes this DataBean, and the result is null when nothing was set.
         */
        public List<PddFlowBean> getPdd_flow() {
            return pdd_flow;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through this
         * bean. Java serialization of the tree needs this list object to be serializable as well
         * as its PddFlowBean elements.
         */
        public void setPdd_flow(List<PddFlowBean> pdd_flow) {
            this.pdd_flow = pdd_flow;
        }

        /**
         * One element of pdd_flow. It repeats several names from DataBean, such as pdd_no, pdd_id,
         * wh_id, cust_id, biz_id, biz_no, states, order_day and the oper_ fields. No code copies
         * or compares them, so a row's values can differ from those of its DataBean.
         */
        public static class PddFlowBean implements Serializable{

            private String pdd_no;

            private int cust_id;
            private int pdd_type;
            private String oper_name;


            /**
             * Several members come in groups sharing a stem, such as amt, amt_p and amt_nil, or
             * ret_amt, ret_amt_p and ret_amt_nil. The _p member is a String and the rest are int.
             * Nothing here computes one from another, so each has to be set separately.
             */
            private int ret_amt_nil;
            private String remark;
            private int ret_amount_diff;
            private int ret_stk_nil;
            private String barcode;
            private int wh_id;
            private int states;
            private int ret_stk;
            private String oper_ip;
            private int amount_unit;
            private String sub_uname;
            private int stocks;
            private String ret_amt_p;
            private String gcode;
            private int ret_amount_amt;
            private String spec_name;
            private int pdd_id;
            private String unit_name;
            /**
             * An int that starts at 0 when never assigned. Integer arithmetic that divides by it
             * throws ArithmeticException in that case, so a zero check belongs before any such
             * use.
             */
            private int dim_ratio;
            private int sub_unit;
            private String oper_code;
            private int amt;
            private int sku_id;
            private int biz_id;
            /**
             * The _p members are kept as text with no formatting or parsing here. Turning one into
             * a number is left to the reader of the bean, and a malformed value only fails at that
             * point.
             */
            private String amount_diff_p;
            private int stk_nil;
            private String amt_p;
            private int amt_nil;
            private int ret_stocks;
            /**
             * A long in the row as well, holding 64-bit values like the time fields oper_time and
             * dd1 in DataBean.
             */
            private long order_day;
            private String ret_amount_diff_p;
            private int stk;
            private String goods_name;
            private String sku_vname;
            private int amount_diff;
            private int amount_amt;
            /**
             * Set and read like every other field, with no generation or uniqueness check. Two
             * rows in the same list can carry the same flow_id.
             */
            private int flow_id;
            private long oper_time;
            private int ret_amt;
            private int goods_id;
            private String sku_xname;
            private String biz_no;
            private int dim_type;

            public String getPdd_no() {
                return pdd_no;
            }

            public void setPdd_no(String pdd_no) {
                this.pdd_no = pdd_no;
            }

            public String getRet_amount_diff_p() {
                return ret_amount_diff_p;
            }

            public void setRet_amount_diff_p(String ret_amount_diff_p) {
                this.ret_amount_diff_p = ret_amount_diff_p;
            }

            /**
             * Returns 0 when the value was never set, the same as an explicit 0.
             */
            public int getAmt_nil() {
                return amt_nil;
            }

            public void setAmt_nil(int amt_nil) {
                this.amt_nil = amt_nil;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getStocks() {
                return stocks;
            }

            public void setStocks(int stocks) {
                this.stocks = stocks;
            }

            /**
             * Plain int with no bounds. Summing it over many rows in an int can overflow:
             * 1,500,000,000 plus 1,500,000,000 gives -1,294,967,296, while a long accumulator
             * keeps 3,000,000,000.
             */
            public int getAmt() {
                return amt;
            }

            public void setAmt(int amt) {
                this.amt = amt;
            }

            public int getRet_amount_diff() {
                return ret_amount_diff;
            }

            public void setRet_amount_diff(int ret_amount_diff) {
                this.ret_amount_diff = ret_amount_diff;
            }

            public int getRet_stk_nil() {
                return ret_stk_nil;
            }

            public void setRet_stk_nil(int ret_stk_nil) {
                this.ret_stk_nil = ret_stk_nil;
            }

            public int getWh_id() {
                return wh_id;
            }

            public void setWh_id(int wh_id) {
                this.wh_id = wh_id;
            }

            public String getOper_ip() {
                return oper_ip;
            }

            public void setOper_ip(String oper_ip) {
                this.oper_ip = oper_ip;
            }

            public int getRet_amt_nil() {
                return ret_amt_nil;
            }

            public void setRet_amt_nil(int ret_amt_nil) {
                this.ret_amt_nil = ret_amt_nil;
            }

            public int getPdd_id() {
                return pdd_id;
            }

            public void setPdd_id(int pdd_id) {
                this.pdd_id = pdd_id;
            }

            public String getSku_xname() {
                return sku_xname;
            }

            public void setSku_xname(String sku_xname) {
                this.sku_xname = sku_xname;
            }

            public String getSub_uname() {
                return sub_uname;
            }

            public void setSub_uname(String sub_uname) {
                this.sub_uname = sub_uname;
            }

            /**
             * Returns this row's own order_day, which stays independent of DataBean.getOrder_day.
             */
            public long getOrder_day() {
                return order_day;
            }

            public void setOrder_day(long order_day) {
                this.order_day = order_day;
            }

            public int getSub_unit() {
                return sub_unit;
            }

            public void setSub_unit(int sub_unit) {
                this.sub_unit = sub_unit;
            }

            public int getRet_stocks() {
                return ret_stocks;
            }

            public void setRet_stocks(int ret_stocks) {
                this.ret_stocks = ret_stocks;
            }

            public int getPdd_type() {
                return pdd_type;
            }

            public void setPdd_type(int pdd_type) {
                this.pdd_type = pdd_type;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            /**
             * Returns the row's own states value, which is not tied to the states in the enclosing
             * DataBean.
             */
            public int getStates() {
                return states;
            }

            public void setStates(int states) {
                this.states = states;
            }

            public int getCust_id() {
                return cust_id;
            }

            public void setCust_id(int cust_id) {
                this.cust_id = cust_id;
            }

            public String getAmount_diff_p() {
                return amount_diff_p;
            }

            public void setAmount_diff_p(String amount_diff_p) {
                this.amount_diff_p = amount_diff_p;
            }

            public int getAmount_diff() {
                return amount_diff;
            }

            public void setAmount_diff(int amount_diff) {
                this.amount_diff = amount_diff;
            }

            public int getAmount_unit() {
                return amount_unit;
            }

            public void setAmount_unit(int amount_unit) {
                this.amount_unit = amount_unit;
            }

            public int getSku_id() {
                return sku_id;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public int getRet_amount_amt() {
                return ret_amount_amt;
            }

            public void setRet_amount_amt(int ret_amount_amt) {
                this.ret_amount_amt = ret_amount_amt;
            }

            public String getAmt_p() {
                return amt_p;
            }

            public void setAmt_p(String amt_p) {
                this.amt_p = amt_p;
            }

            /**
             * Returns the stored int as is, 0 if never assigned. No relation to amount_unit or
             * sub_unit is computed here.
             */
            public int getDim_ratio() {
                return dim_ratio;
            }

            public void setDim_ratio(int dim_ratio) {
                this.dim_ratio = dim_ratio;
            }

            public int getStk() {
                return stk;
            }

            public void setStk(int stk) {
                this.stk = stk;
            }

            public String getGcode() {
                return gcode;
            }

            public void setGcode(String gcode) {
                this.gcode = gcode;
            }

            public int getStk_nil() {
                return stk_nil;
            }

            public void setStk_nil(int stk_nil) {
                this.stk_nil = stk_nil;
            }

            public String getOper_name() {
                return oper_name;
            }

            public void setOper_name(String oper_name) {
                this.oper_name = oper_name;
            }

            public String getSku_vname() {
                return sku_vname;
            }

            public void setSku_vname(String sku_vname) {
                this.sku_vname = sku_vname;
            }

            public int getRet_stk() {
                return ret_stk;
            }

            public void setRet_stk(int ret_stk) {
                this.ret_stk = ret_stk;
            }

            public String getOper_code() {
                return oper_code;
            }

            public void setOper_code(String oper_code) {
                this.oper_code = oper_code;
            }

            public int getBiz_id() {
                return biz_id;
            }

            public void setBiz_id(int biz_id) {
                this.biz_id = biz_id;
            }

            public int getFlow_id() {
                return flow_id;
            }

            public void setFlow_id(int flow_id) {
                this.flow_id = flow_id;
            }

            public String getBiz_no() {
                return biz_no;
            }

            public void setBiz_no(String biz_no) {
                this.biz_no = biz_no;
            }

            public int getRet_amt() {
                return ret_amt;
            }

            public void setRet_amt(int ret_amt) {
                this.ret_amt = ret_amt;
            }

            public long getOper_time() {
                return oper_time;
            }

            public void setOper_time(long oper_time) {
                this.oper_time = oper_time;
            }

            public int getAmount_amt() {
                return amount_amt;
            }

            public void setAmount_amt(int amount_amt) {
                this.amount_amt = amount_amt;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRet_amt_p() {
                return ret_amt_p;
            }

            public void setRet_amt_p(String ret_amt_p) {
                this.ret_amt_p = ret_amt_p;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Last accessor pair of the row. Like the others, it neither validates nor transforms
             * the int it carries.
             */
            public int getDim_type() {
                return dim_type;
            }

            public void setDim_type(int dim_type) {
                this.dim_type = dim_type;
            }
        }
    }
}
