/*
 * Holds a status string, a count and a list of ResultlistBean rows, where each row is a flat set
 * of private fields behind plain getters and setters. Nothing links rows_count to the size of
 * resultlist, so code that sizes or pages a view must choose which one to rely on. Unlike the
 * three-level tree in PanDianDanXQBean, neither class here implements Serializable.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * Not Serializable, so passing an instance to ObjectOutputStream throws NotSerializableException.
 * The same applies to ResultlistBean.
 */
public class PanDianListBean {

    private String ret_status;
    /**
     * Stored independently of resultlist and 0 when never set. An empty or null list can sit
     * alongside any count.
     */
    private int rows_count;
    private List<ResultlistBean> resultlist;

    public int getRows_count() {
        return rows_count;
    }

    public void setRows_count(int rows_count) {
        this.rows_count = rows_count;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    /**
     * Returns the stored list reference or null. Changes made through it alter this bean's rows
     * directly.
     */
    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Its fields largely match DataBean in PanDianDanXQBean, but it has wh_name and lacks pdd_flow
     * and creator. No conversion between the two is shown, so moving a row's data into a DataBean
     * means copying field by field.
     */
    public static class ResultlistBean {

        private String audit_code;
        private int pdd_id;
        private int biz_id;
        private long audit_time;
        private int states;
        private long dd1;
        private String s1;
        private long oper_time;
        private String pdd_no;
        private String s2;
        private String oper_code;
        private int pdd_type;
        private String s3;
        private int cust_id;
        private long order_day;

        private long dd2;
        private String s4;
        private String oper_ip;
        private String audit_ip;
        private int n5;
        private int n4;
        private int n3;
        private int n2;
        private int n1;
        private int wh_id;
        /**
         * The only field here with no counterpart in DataBean. It is not derived from wh_id, so
         * the two are set separately.
         */
        private String wh_name;
        private String audit_name;
        /**
         * Independent of the int states, and no code here keeps the two consistent.
         */
        private String states_cn;
        private String oper_name;

        public String getStates_cn() {
            return states_cn;
        }

        public void setStates_cn(String states_cn) {
            this.states_cn = states_cn;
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

        /**
         * Reads supp_id, which is declared lower down beside biz_no. Field position has no effect
         * on this access.
         */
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
         * Regular instance fields placed after several accessors. With no initializers, they start
         * as 0 and null like the fields at the top.
         */
        private int supp_id;
        private String biz_no;

        public long getOper_time() {
            return oper_time;
        }

        public void setOper_time(long oper_time) {
            this.oper_time = oper_time;
        }

        public String getWh_name() {
            return wh_name;
        }

        public void setWh_name(String wh_name) {
            this.wh_name = wh_name;
        }

        public String getS3() {
            return s3;
        }

        public void setS3(String s3) {
            this.s3 = s3;
        }
    }
}
