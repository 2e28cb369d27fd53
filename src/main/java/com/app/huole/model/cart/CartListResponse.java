/*
 * Cart reply: items grouped per shop in cart_list, plus one total_price double.
 */
package com.app.huole.model.cart;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CartListResponse extends BaseBean implements Serializable {




    public List<CartItem> cart_list;
    public double total_price;
}
