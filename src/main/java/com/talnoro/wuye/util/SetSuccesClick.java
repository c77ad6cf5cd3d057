/*
 * Callback that receives the raw response body string of a request that succeeded.
 */
package com.talnoro.wuye.util;

/**
 * Receives the body of a successful request.
 */
public interface SetSuccesClick {
    void Set(String result);
}
