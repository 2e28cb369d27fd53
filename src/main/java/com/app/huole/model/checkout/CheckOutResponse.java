/*
 * Checkout reply that nests per-shop cart lines, delivery choices, payment methods and the user's
 * address. Every nested type is Serializable, so the whole reply can be serialized with them. The
 * top-level total_price is a string, while each line's total_price is a boxed Double.
 */
package com.app.huole.model.checkout;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CheckOutResponse extends BaseBean implements Serializable {

    /**
     * Delivery ties a delivery id to a supplier_id; DeliverysEntity below holds the full
     * description of a shipping method.
     */
    public static class Delivery implements Serializable {
        public String name;
        public String delivery_id;
        public String id;
        public String supplier_id;
    }

    /**
     * Same fields as the cart's ListEntity, but number is a String and total_price is a Double
     * that can be null, so unboxing it unchecked can throw NullPointerException.
     */
    public static class ListEntity implements Serializable {

        public String key;
        public String user_id;
        public String id;
        public String verify_code;
        public String market_price;
        public String icon;
        public String name;
        public String sub_name;
        public Double total_price;
        public String number;
        public String unit_price;
    }

    public static class DeliverysEntity implements Serializable {
        public String descript;
        public String sort;
        public String id;
        public String name;
        public String type;
        public String pays;
        public String insure;
        public String enname;
        public String weight;
        public String status;
        public String weightprice;
    }

    public static class CartListEntity implements Serializable{
        public String shopid;

        public String shopname;

        public List<ListEntity> list;

        /**
         * Position of the chosen entry in deliverys; starting at -1 means none is chosen, so check
         * it before using it as an index.
         */
        public int deliverysCheckedPositions=-1;
        public List<Delivery> deliverys;
    }

    public static class PaymentEntity implements Serializable{
        public String id;
        public String name;
        public String description;
    }

    public static class UserAddressEntity implements Serializable{
        public String addr;
        public String id;
    }

    public String total_price;
    public List<CartListEntity> cart_list;
    public List<DeliverysEntity> deliverys;
    public List<PaymentEntity> payment;
    public UserAddressEntity user_address;

}
