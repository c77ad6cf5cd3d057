package com.talnoro.wuye.common;

/**
 * App-wide settings.
 */
public class Constant {

    /**
     * Base address of the backend, without a trailing slash. Set it with -Dwuye.interface=...
     */
    public static String INTERFACE = System.getProperty("wuye.interface", "http://localhost:8080");
}
