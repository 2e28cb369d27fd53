/*
 * Reply listing coupons. Status and timestamps are strings while is_valid is an int, and
 * ItemCoupon is an inner class tied to a response instance.
 */
package com.app.huole.model.coupon;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class CouponListResponse extends BaseBean {

    public class ItemCoupon {
        public int id;
        public String user_id;
        public String order_sn;
        public String sn;
        public String goods_id;
        public String status;
        public String created_at;
        public String updated_at;
        public String desc;
        public int is_valid;

    }

    public List<ItemCoupon> lists;

}
