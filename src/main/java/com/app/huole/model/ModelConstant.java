/*
 * Integer constants for business-side and personal-side types, grouped under BizType.
 */
package com.app.huole.model;

public interface ModelConstant {

    interface BizType{
        // 业务端类型
        int BUSINESS = 1;
        // 个人端类型
        int PERSINAL = 2;
    }
}
