package com.alvotia.danman.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a millisecond time with the given pattern, e.g. "HH:mm".
     */
    public static String dateConvert(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Seconds as "dd:HH:mm:ss", e.g. 90061 gives "01:01:01:01".
     */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }
}
