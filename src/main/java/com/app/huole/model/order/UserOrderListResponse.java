/*
 * Maps a paged order list reply: lists holds one ShopListEntity per order and count is a separate
 * total. Each order nests a single ShopGoodsEntity, whose info list holds the GoodsInfoEntity
 * items. The helpers on ShopListEntity reach through goods_list into info with null checks, so
 * callers need not walk the nesting themselves. Every class is Serializable, so an instance can be
 * passed whole, for example in an Android Intent extra.
 */
package com.app.huole.model.order;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserOrderListResponse extends BaseBean implements Serializable {

    public List<ShopListEntity> lists;
    /**
     * Read separately from lists; nothing here ties it to lists.size().
     */
    public int count ;

    public static class ShopListEntity implements Serializable {
        public String order_sn;
        public int delivery_status;
        public int shopid;
        public String shopname;
        public String m_order_sn;
        public String amount;
        /**
         * A single object, not a list; the items sit in its info field.
         */
        public ShopGoodsEntity goods_list;
        //[0:待付款, 1:已付款, 2:已发货, 3:交易完成, 4:已提货, 5:交易关闭]
        public int order_status;
        public String order_status_str;

        /**
         * Counts the entries of goods_list.info rather than reading nums, and returns 0 when
         * goods_list or info is null.
         */
        public int getGoodsListSize() {
            return goods_list != null ? goods_list.getGoodsInfoSize() : 0;
        }
        public List<GoodsInfoEntity> getGoodsInfos() {
            // Returns null, not an empty list, when goods_list is null.
            return goods_list != null ? goods_list.info : null;
        }
    }

    public static class ShopGoodsEntity implements Serializable {
        public int nums;
        public List<GoodsInfoEntity> info;

        public int getGoodsInfoSize() {
            // Returns 0 for a null info list, so a list that was never set counts the same as an
            // empty one.
            return info == null ? 0 : info.size();
        }

    }

    public static class GoodsInfoEntity implements Serializable {
        public int id;
        public int product_id;
        public int brand_id;
        public int promotion_id;
        public String spec_array;
        public String price;
        public String barcode;
        public int quantity;
        public String thumb;
        public String name;
        public int goods_id;
        public int order_id;
        public int user_id;
        public int status;
        public int return_nums;
        public String attribute;
        public String created_at;
        public String updated_at;
        public int shop_number;
        public int dateline;
        public int integral;
        public int give_point;
        public int give_coupons_id;

        /**
         * Integer flag present only on this item type, not on OrderDetailResponse's goods lines.
         */
        public int iscomment;
        public String cat_ids;
    }
}
