/*
 * Formats amounts with two decimals and turns time stamps into milliseconds.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {

    /**
     * 12.5 gives "12.50".
     */
    public static String doubleForText(double value) {
        // Locale.US keeps the dot as the decimal sign on every device; 3 gives "3.00".
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; now when the time does not parse.
     */
    public static long getTimeForLong(String time) {
        try {
            // The time is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
