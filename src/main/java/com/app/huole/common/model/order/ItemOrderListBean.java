/*
 * Serializable order group: shop name, totals and status as strings, plus the ItemOrder lines in
 * list.
 */
package com.app.huole.common.model.order;

import java.io.Serializable;
import java.util.List;

public class ItemOrderListBean implements Serializable{
    public String orderShopName;
    public String totalCount;
    public String totalPrice;
    public String orderStatus;

    public List<ItemOrder> list;

}
