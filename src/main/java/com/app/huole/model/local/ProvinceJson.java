/*
 * Area node reused for the province, city and district levels through city_info and district_info.
 * CityAreaListUtils sets isDistrict to true when it finds the entry among a province's cities.
 */
package com.app.huole.model.local;

import java.io.Serializable;
import java.util.List;

/**
 * 省区
 */
public class ProvinceJson implements Serializable {

    /**
     * area_id : 110000
     * area_name : 北京市
     * parent_id : 0
     * sort : 0
     */

    public int area_id;
    public String area_name;
    public String parent_id;
    public int sort;
    public List<ProvinceJson> city_info;
    public List<ProvinceJson> district_info;
    public boolean isDistrict = false;

}
