/*
 * Shop detail reply with the shop's basic data in detail and its goods in lists; both entity types
 * are nested inside it.
 */
package com.app.huole.model.business.near;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class ShopDetailResponse extends BaseBean {

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * ShopDetailResponse instance.
     */
    public class BusinessDetailEntity {
        public int id;
        public String img;
        public String name;
        public String address;
        public String tel;
        public String contact;
        public String ypoint;
        public String xpoint;
        public String tags;

    }

    public class BusinessGoodsItemEntity {
        public int goods_id;
        /**
         * desc is typed Object, so its runtime type depends on how the reply was parsed; check it
         * before casting.
         */
        public Object desc;
        public String image;
        /**
         * Prices here are strings, unlike the double prices in GoodsItem.
         */
        public String market_price;
        public String shop_price;
        public String sub_name;
        public String title;

    }

    public BusinessDetailEntity detail;
    public List<BusinessGoodsItemEntity> lists;

}
