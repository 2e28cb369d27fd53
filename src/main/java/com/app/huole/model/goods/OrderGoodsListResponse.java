/*
 * Order goods list response that reuses the goods entry type from the user order list response.
 */
package com.app.huole.model.goods;

import com.app.huole.common.model.base.BaseBean;
import com.app.huole.model.order.UserOrderListResponse;

import java.util.List;

public class OrderGoodsListResponse extends BaseBean {

    public List<UserOrderListResponse.GoodsInfoEntity> lists;
}
