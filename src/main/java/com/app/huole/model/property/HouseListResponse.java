/*
 * Holds a list of houses, each with its id and name kept as strings.
 */
package com.app.huole.model.property;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class HouseListResponse extends BaseBean {

    public List<HouseItem> lists;
    /**
     * Inner (non-static) class, so each instance is bound to an enclosing HouseListResponse.
     */
    public class HouseItem{
        public String house_id ;
        public String house_name;
    }
}
