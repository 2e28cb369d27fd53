/*
 * Business order list response: each order carries its number, status and amount, plus a
 * goods_list wrapper that holds the item count and the per-item details.
 */
package com.app.huole.model.biz;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class BizOrderListResponse extends BaseBean {

    public int count;
    public List<BizOrderItemEntity> lists;

    public class BizOrderItemEntity {

        public String order_sn;
        public BizGoodsListEntity goods_list;
        public String order_status;
        public String amount;

        /**
         * Falls back to 0 when goods_list is absent, so a count can be shown without a null check.
         */
        public int getNum() {
            return goods_list != null ? goods_list.nums : 0;
        }

        /**
         * Returns null rather than an empty list when goods_list is absent, so callers must check
         * it before iterating.
         */
        public List<BizGoodsItemEntity> getList() {
            return goods_list != null ? goods_list.info : null;
        }
    }

    public class BizGoodsListEntity {
        public List<BizGoodsItemEntity> info;
        /**
         * Count sent with the goods; getNum reads it directly instead of counting info.
         */
        public int nums;
    }

    public class BizGoodsItemEntity {

            public int id;
            public String name;
            public String spec_array;
            public int give_coupons_id;
            public String barcode;
            public int promotion_id;
            public String price;
            public String updated_at;
            public String thumb;
            public int product_id;
            public int give_point;
            public int status;
            public int return_nums;
            public int order_id;
            public int integral;
            public int quantity;
            public int brand_id;
            public String attribute;
            public int shop_number;
            public int user_id;
            public String created_at;
            public String cat_ids;
            public int dateline;
        }
}
