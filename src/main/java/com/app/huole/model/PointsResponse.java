/*
 * Points response carrying a count, a points total and the list of point items.
 */
package com.app.huole.model;

import com.app.huole.common.model.base.BaseBean;
import com.app.huole.model.points.PointItem;

import java.util.List;

public class PointsResponse extends BaseBean {

    public int count;
    public int points;
    public List<PointItem> lists;
}
