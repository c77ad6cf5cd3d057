package com.talnoro.wuye.ui.activity;

/**
 * 功能：商品信息（只有标题栏，返回关闭）
 */
public class GlSpxxAty extends GlKcmxAty {

    @Override
    protected String title() {
        return "商品信息";
    }
}
