package com.alvotia.danman.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today as yyyyMMdd, the key of the day's teenager-mode usage.
     */
    public static String TodayData() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    //今天的日期 yyyy-MM-dd
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Teenager mode locks the app from 22:00 to 06:00.
     */
    public static boolean isTeenagerModelTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 22 || hour < 6;
    }
}
