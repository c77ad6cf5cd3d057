package com.talnoro.wuye.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text helpers.
 */
public class DateTimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String gettime() {
        return new SimpleDateFormat(FULL).format(new Date());
    }

    /**
     * Rewrites a yyyy-MM-dd HH:mm:ss text in the given pattern; text that doesn't parse comes back
     * unchanged.
     */
    public static String formatDate(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(FULL).parse(date);
            return new SimpleDateFormat(pattern).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
