/*
 * The callback through which DingdanDialog hands the built order line back to its caller.
 */
package com.talnoro.wuye.ui.myinterface;

import com.talnoro.wuye.list.Goodslist;

/**
 * Receives the order line built by a goods dialog.
 */
public interface GoodlistClick {
    void Set(Goodslist gl);
}
