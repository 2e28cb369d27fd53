/*
 * Plain cart line with price, discount price, text, image and quantity.
 */
package com.app.huole.common.model.shopcart;

public class CartItem {
    public double price;
    public double discountPrice;
    public String content;
    public String img;
    public int count;
}
