/*
 * One goods row parsed from a search or home-slot reply and carried whole to other screens through
 * intents. It holds names, codes, image, price in hundredths, a unit pair with its ratio, and
 * stock figures. A main unit holds dim_ratio sub units, so a stock in sub units converts by
 * dividing by it.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

/**
 * One goods row of a goods search or of the home-page slots. Passed between screens as an
 * intent extra, so it is Serializable.
 */
public class ResultListBean implements Serializable {

    private String sku_id;
    private String goods_name;
    private String title_name;
    private String sku_vname;
    private String sku_xname;
    private String gcode;
    private String barcode;
    private String image_path;
    /**
     * Goods state as text, "5" greys the picture in the goods list.
     */
    private String states;
    private String unit_name;
    private String sub_uname;
    /**
     * Sub units in one main unit, never 0.
     */
    private int dim_ratio;
    private int dim_type;
    /**
     * Price in hundredths.
     */
    private int a_p;
    private int left_qtt;
    private int left_qtt_p;
    /**
     * Sale and return stock in sub units, as integer strings.
     */
    private String stocks;
    private String ret_qtt;
    private String ret_qtt_p;

    public String getSku_id() {
        return sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getSku_vname() {
        return sku_vname;
    }

    public String getSku_xname() {
        return sku_xname;
    }

    public String getGcode() {
        return gcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getStates() {
        return states;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getSub_uname() {
        return sub_uname;
    }

    public int getDim_ratio() {
        return dim_ratio;
    }

    public int getDim_type() {
        return dim_type;
    }

    public int getA_p() {
        return a_p;
    }

    public int getLeft_qtt() {
        return left_qtt;
    }

    public int getLeft_qtt_p() {
        return left_qtt_p;
    }

    public String getStocks() {
        return stocks;
    }

    public String getRet_qtt() {
        return ret_qtt;
    }

    public String getRet_qtt_p() {
        return ret_qtt_p;
    }
}
