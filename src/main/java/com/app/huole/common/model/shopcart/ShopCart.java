/*
 * Serializable cart group: a shop name, its checked flag and its CartItem lines.
 */
package com.app.huole.common.model.shopcart;

import java.io.Serializable;
import java.util.List;

public class ShopCart implements Serializable{
    public String shopName;
    public boolean checked;
    public List<CartItem> cartItemList;
}
