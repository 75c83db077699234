/*
 * Formats a Date as a string using a pattern supplied by the caller, building a fresh
 * SimpleDateFormat on each call.
 */
package net.lorralia.colorfil.util.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertDate {

    // date->string 포매팅
    public static String formatDate(Date d, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(d);
    }

}
