/*
 * Serializable top-up entry holding the phone number and two amounts.
 */
package com.app.huole.common.model.fillin;

import java.io.Serializable;

public class PhoneFillIn implements Serializable {
    public String fillInPhone;
    public int price; // 充值金额
    public double discountPrice;// 折后价格
}
