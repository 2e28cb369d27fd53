package com.app.huole.wxapi;

/**
 * 功能描述: 支付Constants
 */

public interface StatusPay {
    /**
     * 设置支付密码
     */
    int CODE_SET_PWD = 1899;
}
