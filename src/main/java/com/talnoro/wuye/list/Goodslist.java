/*
 * A mutable order line, used both as parsed from an order detail and as built field by field
 * through setters in the order dialog. Prices are hundredths and amounts are integers, all held as
 * strings. Any sum or total therefore needs parsing first, as the detail screen does when it adds
 * up amounts.
 */
package com.talnoro.wuye.list;

import java.io.Serializable;

/**
 * One order line: a goods row of an order detail, or one built in the order dialog. Handed back
 * from the product picker as an intent extra, so it is Serializable.
 */
public class Goodslist implements Serializable {

    private String sku_id;
    private String goods_name;
    private String sku_vname;
    private String gcode;
    private String unit_name;
    private String image_path;
    /**
     * Sale and original price in hundredths, as numeric strings.
     */
    private String price;
    /**
     * E.g. price "900" with o_price "1000" is a sale at 9.00 against 10.00 yuan.
     */
    private String o_price;
    /**
     * Amount as an integer string.
     */
    private String amount;
    /**
     * Free-text note for the line.
     */
    private String remark;
    private int dim_type;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSku_vname() {
        return sku_vname;
    }

    public void setSku_vname(String sku_vname) {
        this.sku_vname = sku_vname;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Takes hundredths as text, e.g. "1250" for 12.50 yuan.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getO_price() {
        return o_price;
    }

    public void setO_price(String o_price) {
        this.o_price = o_price;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Must stay an integer string: the detail screen sums amounts with Integer.parseInt, so "1.5"
     * or an empty value would throw there.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDim_type() {
        return dim_type;
    }

    public void setDim_type(int dim_type) {
        this.dim_type = dim_type;
    }
}
