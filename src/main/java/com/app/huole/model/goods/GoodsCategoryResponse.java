/*
 * Category tree response: each entry has an id, a name and a sub list of the same entry type.
 */
package com.app.huole.model.goods;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class GoodsCategoryResponse extends BaseBean{

    public List<GoodBigCategoryEntity> lists;

    public static class GoodBigCategoryEntity{
        public String cate_id = "";
        public String cate_name;
        public List<GoodBigCategoryEntity> sub;

    }
}
