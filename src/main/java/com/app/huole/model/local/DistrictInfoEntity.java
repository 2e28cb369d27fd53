/*
 * Area record with a district list; here parent_id is a String, unlike the int in CityJson.
 */
package com.app.huole.model.local;

import java.util.List;

public class DistrictInfoEntity {
    /**
     * 区县信息
     */
    public int area_id;
    public String area_name;
    public String parent_id;
    public int sort;
    public List<ProvinceJson> district_info;
}
