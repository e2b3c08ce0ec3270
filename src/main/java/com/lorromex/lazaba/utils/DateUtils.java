/*
 * Parses and reformats date strings with SimpleDateFormat and counts calendar-day differences
 * between two dates.
 */
package com.lorromex.lazaba.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    /**
     * 按指定格式将字符串解析为日期，解析失败时抛出运行时异常
     */
    public static Date parseDate(String date, String format) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads; an invalid pattern throws IllegalArgumentException, which is not
        // caught.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date longDate = null;
        try {
            longDate = sf.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
        return longDate;
    }

    /**
     * 将日期字符串格式化为年月日格式
     */
    public static String dateToString(String date) {
        return dateToString(date, "yyyy-MM-dd");
    }

    /**
     * 按指定格式将日期字符串重新格式化，格式为空时使用年月日格式
     */
    public static String dateToString(String date, String format) {
        // Stays "" for empty or unparsable input, so callers get a blank string instead of an
        // exception.
        String result = "";
        try {
            if (EmptyUtils.isNotEmpty(date)) {
                if (EmptyUtils.isEmpty(format)) format = "yyyy-MM-dd";
                SimpleDateFormat sf = new SimpleDateFormat(format);
                // Parsing and formatting use the same pattern, and parsing stops where the pattern
                // ends, so any trailing text such as a time part is dropped.
                result = sf.format(sf.parse(date));
            }
        } catch (ParseException e) {
        }
        return result;

    }


    /**
     * 获取两个日期相差多少天
     */
    public static long differentDays(Date now, Date returnDate) {
        long days;
        try {
            // Each time is cut to whole days since the epoch in UTC before subtracting, so two
            // instants only minutes apart across UTC midnight count as one day.
            long nowTime = now.getTime() / 1000 / 60 / 60 / 24;
            long returnTime = returnDate.getTime() / 1000 / 60 / 60 / 24;
            days = returnTime - nowTime;
        } catch (Exception e) {
            // A null date throws NullPointerException, which lands here and yields 0.
            days = 0;
        }
        return days;
    }

}
