/*
 * Reply listing regions; each RegionEntity carries an area id and name, a parent_id and a sort
 * value.
 */
package com.app.huole.model.citylist;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class RegionListResponse extends BaseBean {
    public List<RegionEntity> lists;

    public static class RegionEntity {
        public int area_id;
        public String area_name;
        public int parent_id;
        public int sort;
    }
}
