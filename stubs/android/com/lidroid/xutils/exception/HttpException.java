package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException: xUtils isn't served by any registry here. Carries the
 * reason a request failed.
 */
public class HttpException extends Exception {

    /**
     * Only a message is kept here; xUtils' own HttpException can also carry an HTTP status code.
     */
    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
