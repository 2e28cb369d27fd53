/*
 * Holds a list of category entries. Each entry can link to one GoodsData record, and null-safe
 * getters expose that record's data and seller ids.
 */
package com.app.huole.model.goods;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class GoodCategoryEightResponse extends BaseBean {

    public List<GoodCategoryEightEntity> lists;

    public static class GoodCategoryEightEntity {
        /**
         * id : 3
         * cate_id : 33
         * name : 蔬菜
         * type : 1
         */

        public int id;
        public String cate_id = "";
        public String name;
        public String img;
        public int type;
        public GoodsData data;


        /**
         * Returns an empty string when data is null. Otherwise it returns data_id exactly as
         * stored; getSellerId follows the same rule for seller_id.
         */
        public String getDataId(){
            return data!=null?data.data_id:"";
        }

        public String getSellerId(){
            return data!=null?data.seller_id:"";
        }
    }

    public class GoodsData{
        public String data_id;
        public String seller_id;
    }
}
