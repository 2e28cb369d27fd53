/*
 * Reply adding an order serial string and a long expiry timestamp to the common return fields.
 */
package com.app.huole.common.model.order;

import com.app.huole.common.model.base.BaseBean;

public class GenResponse extends BaseBean {
    public String ordersn;
    public long expire_ts;
}
