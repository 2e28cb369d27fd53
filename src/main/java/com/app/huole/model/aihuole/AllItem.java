/*
 * Category tree response: each top-level entry holds an id, a name and sub-entries, which can nest
 * further through AllItemSubEntity.
 */
package com.app.huole.model.aihuole;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class AllItem extends BaseBean {

    public List<ItemAllItem> lists;

    public class ItemAllItem {
        public int cate_id;
        public String cate_name;
        public List<AllItemSubEntity> sub;

        /**
         * Copies the sub-entry names into an array in list order. sub must not be null, or size()
         * throws NullPointerException.
         */
        public String[] getItems() {
            String[] items = new String[sub.size()];
            for (int i = 0; i < sub.size(); i++) {
                AllItemSubEntity allItemSubEntity = sub.get(i);
                items[i] = allItemSubEntity.cate_name;
            }
            return items;
        }
    }

    public class AllItemSubEntity {
        public int cate_id;
        public String cate_name;
        public List<AllItemSubEntity> sub;
    }

}
