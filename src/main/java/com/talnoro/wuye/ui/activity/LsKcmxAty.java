package com.talnoro.wuye.ui.activity;

/**
 * 功能：零售库存明细，与库存明细同一界面
 */
public class LsKcmxAty extends GlKcmxAty {
}
