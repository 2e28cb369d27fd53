/*
 * Reply adding title, image list text, content, a string price and an int expiry to the common
 * return fields.
 */
package com.app.huole.common.model.order;

import com.app.huole.common.model.base.BaseBean;

public class OrderInfo extends BaseBean {
    public String title;
    public String imglist;
    public String content;
    public String price;
    public int expire_ts;
}
