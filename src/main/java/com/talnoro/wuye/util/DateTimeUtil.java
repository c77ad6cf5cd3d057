/*
 * Writes and reads dates as text in yyyy-MM-dd HH:mm:ss or yyyy-MM-dd, and opens a date picker
 * tied to a TextView. Each call builds its own SimpleDateFormat, which uses the device's default
 * time zone and locale.
 */
package com.talnoro.wuye.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text helpers.
 */
public class DateTimeUtil {

    /**
     * The pattern gettime writes and formatDate expects as input.
     */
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
            // parse reads from the start of the text and ignores anything after a full match. For
            // example, formatDate(text, "HH:mm") keeps only the hour and minute.
            Date d = new SimpleDateFormat(FULL).parse(date);
            return new SimpleDateFormat(pattern).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Opens a date dialog at the day tv shows (today when it shows no date); the picked day is
     * written back to tv as yyyy-MM-dd.
     */
    public static void pickDate(Context context, final TextView tv) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // Text that begins with a yyyy-MM-dd date is accepted even when more follows it.
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            // A placeholder text: the dialog opens at today.
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Calendar and the picker both count months from 0, so month passes straight
                // through; the time of day is dropped by the format.
                picked.set(year, month, dayOfMonth);
                tv.setText(sdf.format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
