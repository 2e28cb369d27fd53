/*
 * Reply that adds one order_sn string to what BaseBean holds.
 */
package com.app.huole.model.fillin;

import com.app.huole.common.model.base.BaseBean;

public class JHAddOrderResponse extends BaseBean {

    public String order_sn;
}
