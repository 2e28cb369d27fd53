/*
 * Plain holder for a goods title, text and a double price.
 */
package com.app.huole.common.model.business;

public class ItemGoods {
    public String title;
    public String contet;
    public double price;
}
