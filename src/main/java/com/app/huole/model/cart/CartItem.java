/*
 * Groups one shop's cart lines: shop id and name plus ListEntity rows. Each row has its own
 * checked flag, and the shop has a separate checked flag that starts true.
 */
package com.app.huole.model.cart;

import java.io.Serializable;
import java.util.List;

public class CartItem implements Serializable {

    public static class ListEntity implements Serializable {
        public int id;
        public String user_id;
        public String verify_code;
        public String key;
        public String market_price;
        public String unit_price;
        public String icon;
        public String name;
        public String sub_name;
        public double total_price;
        public int number;
        public boolean checked;
    }

    public int shopid;
    public String shopname;
    public List<ListEntity> list;

    /**
     * Sets checked on every row of this shop only; throws NullPointerException if list is null.
     */
    public void setAllChecked(boolean checked){

        for(ListEntity entity:list){
            entity.checked=checked;
        }
    }

    public boolean checked=true;

    /**
     * Ignores this instance's rows and sets only the shop-level flag of each CartItem passed in.
     */
    public void setAllChecked(List<CartItem> cartItems,boolean checked) {

        for(CartItem cartItem:cartItems){
            cartItem.checked=checked;
        }
    }
}
