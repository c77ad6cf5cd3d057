/*
 * Keeps lists of PanDianShangPinBean as JSON strings in a private SharedPreferences file named by
 * the caller, one string per tag. Gson writes and reads the whole list each time, so a save
 * replaces the tag's list and a read builds new objects.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.bean.PanDianShangPinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocktake draft rows, kept as JSON in their own preferences file.
 */
public class ListDataSave {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the rows stored under tag.
     */
    public void setDataList(String tag, List<PanDianShangPinBean> datalist) {
        // commit writes synchronously on the calling thread before returning.
        preferences.edit().putString(tag, gson.toJson(datalist)).commit();
    }

    /**
     * The rows stored under tag, an empty list when none.
     */
    public List<PanDianShangPinBean> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken carries the element type, so rows come back as beans rather than maps.
        return gson.fromJson(json, new TypeToken<List<PanDianShangPinBean>>() {
        }.getType());
    }

    /**
     * Drops every list in this file.
     */
    public void cleanr() {
        preferences.edit().clear().commit();
    }
}
