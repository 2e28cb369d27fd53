/*
 * Plain order line whose name, count, price and info are all strings.
 */
package com.app.huole.common.model.order;

public class ItemOrder {
    public String goodsName;
    public String goodsCount;
    public String goodsPrice;
    public String goodsInfo;
}
