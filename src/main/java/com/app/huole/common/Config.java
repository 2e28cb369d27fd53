/*
 * Global static settings shared by the whole process. They include assignable fields such as
 * userInfo and the NET_STRING, OSVersionName, VERSION_NAME and BRAND strings, plus final flags and
 * an app id constant.
 */
package com.app.huole.common;

import com.app.huole.model.user.UserInfoResponse;

public class Config {
    public static UserInfoResponse userInfo ;
    public static String NET_STRING;
    public static String OSVersionName;
    public static String VERSION_NAME;
    public static String BRAND;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final boolean isWriteLogToSDcard = false;//写log日志
    public static final boolean isUploadLog = false;//将止写log日志上传服务器

    /**
     * Compile-time constant, so checks on it are folded into the code that reads it.
     */
    public static final boolean isShowLog = true;
    public static boolean isLayoutCast = false ;
    public static boolean Enviroment = true;

    public static String CUSTOMER_SERVICE = "4000000000";

}
