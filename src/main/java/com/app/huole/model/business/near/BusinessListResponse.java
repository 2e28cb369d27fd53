/*
 * One page of nearby businesses, with the page number and the category and quan lists for the
 * listing, using the same CateItem and QuanItem types as the goods list reply.
 */
package com.app.huole.model.business.near;

import com.app.huole.common.model.base.BaseBean;
import com.app.huole.model.business.CateItem;
import com.app.huole.model.business.QuanItem;

import java.util.List;

public class BusinessListResponse extends BaseBean {

    public int page;
    public List<BusinessItem> lists;
    public List<CateItem> cate_list;
    public List<QuanItem> quan_list;


}
