/*
 * Plain coupon record with text, a status code, date and id.
 */
package com.app.huole.common.model.coupon;

public class ItemCoupon {
    public String couponInfo;
    public int status;// 0 未使用  1已使用
    public String couponDate;
    public String couponId;
}
