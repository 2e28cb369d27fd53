/*
 * One page of a goods list reply, extending BaseBean: the page number, the goods, and the
 * category, quan and rural area lists that come with them.
 */
package com.app.huole.model.business.goods;

import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.rural.RuralArea;
import com.app.huole.model.business.CateItem;
import com.app.huole.model.business.QuanItem;

import java.util.List;

public class GoodsListResponse extends BaseBean {
    public int page;
    public List<GoodsItem> lists;
    public List<CateItem> cate_list;
    public List<QuanItem> quan_list;
    public List<RuralArea> ruralAreas;

}
