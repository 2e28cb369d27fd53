/*
 * Reply listing collected shops with id, name, image, tags and int type, level and point. As in
 * the goods variant, the item type is a non-static inner class.
 */
package com.app.huole.model.collect;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class ShopCollectListResponse extends BaseBean {

    public class ItemShopCollectEntity {
        public int id;
        public String name;
        public String img;
        public String tags;
        public int type;
        public int level;
        public int point;
    }

    public List<ItemShopCollectEntity> lists;

}
