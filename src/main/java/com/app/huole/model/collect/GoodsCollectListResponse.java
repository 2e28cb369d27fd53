/*
 * Reply listing collected goods. ItemGoodsCollectEntity is a non-static inner class, so new
 * instances need an enclosing response, and its shop_price is a string.
 */
package com.app.huole.model.collect;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class GoodsCollectListResponse extends BaseBean {


    public class ItemGoodsCollectEntity {
        public int id;
        public String title;
        public String shop_price;
        public String goods_desc;
        public String thumb;
    }

    public List<ItemGoodsCollectEntity> lists;
}
