/*
 * Formats doubles as fixed-point text with at least one integer digit, e.g. 3.456 becomes "3.46"
 * and 0.5 becomes "0.50".
 */
package com.app.huole.utils;

import java.text.DecimalFormat;

public class NumberDataUtil {

    /***
     * 金额保留两位小数
     */
    private static final DecimalFormat twoPointsDecimalFormat = new DecimalFormat("#0.00");

    public static final String format(double v) {
        return twoPointsDecimalFormat.format(v);
    }

    /**
     * Builds a new formatter on each call; 2.25 rounds half-even to "2.2".
     */
    public static final String formatOnePoint(double v) {
        DecimalFormat mDecimalFormat = new DecimalFormat("#0.0");
        return mDecimalFormat.format(v);
    }
}
