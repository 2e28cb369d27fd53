/*
 * Formats dates as Chinese or ISO-like text through shared static SimpleDateFormat instances and
 * one shared Date that the long-based methods overwrite before formatting. Because that state is
 * shared and mutated, calls must not run at the same time on different threads.
 */
package com.app.huole.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    private static Date simpleDate = new Date();

    private static SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");


    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat sdfString = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    private static SimpleDateFormat shortFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * 截取时间字符串的前16位
     *
     * @param date - 时间字符串
     * @return 最多16位的时间字符串
     */
    public static String getFormaterData(String date) {
        String mFormatDate = null;
        // Keeps up to "yyyy-MM-dd HH:mm": "2015-10-06 09:30:00" becomes "2015-10-06 09:30", and
        // shorter text is returned unchanged. A null date throws.
        if (date.length() < 16) {
            mFormatDate = date;
        } else {
            mFormatDate = date.substring(0, 16);
        }

        return mFormatDate;

    }



    /**
     * 短时间字符串
     *
     * @param date -- 时间 日期
     * @return 10月06日 09:30
     */
    public static String getShortStringDate(long date) {
        // Reuses the shared Date instead of allocating one, which is why these calls are not safe
        // to overlap.
        simpleDate.setTime(date);
        return shortFormat.format(simpleDate);
    }

    public static String getShortYearFromDate(Date date){
        return ymdFormat.format(date);
    }

    public static String getShortFromDate(Date date){
        return shortFormat.format(date);
    }
    /**
     * 中文长日期字符串
     *
     * @param date -- 时间 日期
     * @return 2015年10月06日 09时30分
     */
    public static String getSimpleStringDate(long date) {
        simpleDate.setTime(date);
        return sdfString.format(simpleDate);
    }
    /**
     * 长日期字符串
     *
     * @param date -- 时间 日期
     * @return 2015-10-06 09:30
     */
    public static String getSimpleDate(long date) {
        simpleDate.setTime(date);
        return sdf.format(simpleDate);
    }
}
