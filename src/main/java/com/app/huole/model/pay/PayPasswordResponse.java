package com.app.huole.model.pay;

import com.app.huole.common.model.base.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the ispaypwd flag and a param object holding Alipay-style and WeChat-style payment fields.
 * getPayResult turns the Alipay-style fields into one order string in a fixed key order. The
 * WeChat-style fields are only carried and are never read by that method.
 */
public class PayPasswordResponse extends BaseBean {


    /**
     * ispaypwd : 1
     * param : {"partner":"","seller_id":"","out_trade_no":"","subject":"","seller_id":"","res_data":"","sign":""}
     */
    public int ispaypwd;
    public AliPayResult param;

    /**
     * Inner (non-static) class, so each instance is bound to an enclosing PayPasswordResponse.
     */
    public class AliPayResult {
        // 合作商户ID
        // "_input_charset":"utf-8",
//          "notify_url":"",
//          "out_trade_no":"80219144",
//          "payment_type":"1",
//          "service":"alipay.wap.create.direct.pay.by.user",
//          "subject":"商品标题商品详情",
//          "total_fee":"0.01"
        public String _input_charset;
        public String notify_url;
        public String out_trade_no;
        public String partner;
        public String payment_type;
        public String seller_id;
        public String service;
        public String subject;
        public String total_fee;
        // 微信支付API码
        // "appid":"wxddddddddddd",
//          "mch_id":"1111111111",
//          "package":"1",
//          "prepay_id":"111111",
//          "nonce_str":"111111",
//          "timestamp":"1111111",
//          "sign":"sign"
        public String appid;
        /**
         * This field and the WeChat-style fields after it, like appid above, are left out of
         * getPayResult.
         */
        public String mch_id;
        /**
         * package is a Java keyword and cannot name a field, so the annotation maps the JSON key
         * "package" onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String prepay_id;
        public String nonce_str;
        public int timestamp;
        public String sign;

        /**
         * Builds key="value" pairs joined by & in a fixed order, e.g.
         * _input_charset="utf-8"&notify_url="...". A null field prints as "null".
         */
        public String getPayResult() {
            StringBuffer sb = new StringBuffer();
            // Values are inserted between quotes as they are, with no escaping or URL-encoding, so
            // a value holding a quote or & changes the pair structure.
            sb.append("_input_charset=").append("\"").append(_input_charset).append("\"");
            sb.append("&notify_url=").append("\"").append(notify_url).append("\"");
            sb.append("&out_trade_no=").append("\"").append(out_trade_no).append("\"");
            sb.append("&partner=").append("\"").append(partner).append("\"");
            sb.append("&payment_type=").append("\"").append(payment_type).append("\"");
            sb.append("&seller_id=").append("\"").append(seller_id).append("\"");
            sb.append("&service=").append("\"").append(service).append("\"");
            sb.append("&subject=").append("\"").append(subject).append("\"");
            sb.append("&total_fee=").append("\"").append(total_fee).append("\"");
            // it_b_pay and show_url are fixed literals rather than fields, and they always come
            // last, after total_fee.
            sb.append("&it_b_pay=").append("\"").append("30m").append("\"");
            sb.append("&show_url=").append("\"").append("m.alipay.com").append("\"");
            return sb.toString();
        }
    }


}
