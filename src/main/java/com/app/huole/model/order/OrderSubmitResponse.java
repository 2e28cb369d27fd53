/*
 * Of the submit-order reply keys, only order_sn is mapped to a field here.
 */
package com.app.huole.model.order;

import com.app.huole.common.model.base.BaseBean;

public class OrderSubmitResponse extends BaseBean {

//    data:{"trade_no":"支付接口的交易号","order_sn":"系统的订单号","amount_pay":"开采的支付金额"}
    public String order_sn;

}
