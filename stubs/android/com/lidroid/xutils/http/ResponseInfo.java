package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: xUtils isn't served by any registry here. Holds the body
 * of a finished request.
 */
public class ResponseInfo<T> {

    /**
     * Only the body is held; xUtils' own ResponseInfo also gives the status code and the response
     * headers.
     */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
