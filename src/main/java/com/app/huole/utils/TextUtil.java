/*
 * Joins two strings end to end; a null argument appears as the text "null".
 */
package com.app.huole.utils;

public class TextUtil {
    public static String getString(String text1, String text2) {
        return String.format("%s%s", text1, text2);
    }
}
