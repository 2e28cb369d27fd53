/*
 * Holds the city list and finds the entry that matches a city name. The name is cut to three
 * characters first, then each entity is tested with several match rules in isEqual.
 */
package com.app.huole.model.citylist;

import android.text.TextUtils;

import com.app.huole.common.model.base.BaseBean;
import com.app.huole.utils.TextUtil;

import java.util.Iterator;
import java.util.List;

public class CityListResponse extends BaseBean {

    public List<CityEntity> lists;

    public CityEntity getSelectItem(String cityName) {

        // Names longer than two characters keep only their first three, so a four-character name
        // loses its last one; a null cityName throws NullPointerException here.
        if(cityName.length()>2){
            cityName=cityName.substring(0,3);
        }
        // Returns the first matching entity in list order, or null if none matches; a null lists
        // throws.
        for (CityEntity cityEntity : lists) {
            if (isEqual(cityEntity,cityName)) {
                return cityEntity;
            }
        }
            return null;
    }

    //    比较城市与名称是否相符
    public boolean isEqual(CityEntity city, String cityName) {
        // Tries in turn an exact match, a match with 市 removed, a match against
        // TextUtil.getString(cityName, "市"), and area_name containing the name without 市. The last
        // rule also lets partial names match.
        return TextUtils.equals(cityName, city.area_name) ||
                TextUtils.equals(cityName.replace("市", ""), city.area_name) ||
                TextUtils.equals(TextUtil.getString(cityName, "市"),city.area_name)||
                city.area_name.contains(cityName.replace("市", ""));
    }
}
