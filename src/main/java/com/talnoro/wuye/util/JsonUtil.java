/*
 * Turns JSON text into a bean through one shared Gson instance and turns parse failures into null,
 * which callers have to check for.
 */
package com.talnoro.wuye.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean through gson.
 */
public class JsonUtil {

    /**
     * One instance serves every caller, which Gson allows because it is thread-safe.
     */
    private static final Gson gson = new Gson();

    /**
     * Returns null when the text is null or can't be read as the class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
