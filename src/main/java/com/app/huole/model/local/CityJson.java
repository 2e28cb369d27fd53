/*
 * Serializable city record with an id, a name, a numeric parent id and a sort order, plus a
 * district list typed as ProvinceJson.
 */
package com.app.huole.model.local;

import java.io.Serializable;
import java.util.List;

/**
 * 省区-城市
 */
public class CityJson implements Serializable {


    /**
     * area_id : 110100
     * area_name : 北京市
     * parent_id : 110000
     * sort : 0
     */

    public int area_id;
    public String area_name;
    public int parent_id;
    public int sort;
    public List<ProvinceJson> district_info;

}
