/*
 * Reuses the GlKcmxAty screen and changes only the title returned by its title() hook.
 */
package com.talnoro.wuye.ui.activity;

/**
 * 功能：调拨单详情（只有标题栏，返回关闭）
 */
public class LsDbdxqAty extends GlKcmxAty {

    @Override
    protected String title() {
        return "调拨单详情";
    }
}
