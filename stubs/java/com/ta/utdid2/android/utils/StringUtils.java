// A small working replacement for the utdid library's StringUtils: the one check the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
