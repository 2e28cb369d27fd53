/*
 * Keeps one lazily loaded, shared copy of the parsed area tree, read through
 * CityAreaListUtils.readJson with the application context. getProvince loads the tree on first
 * use. getCity and getDistrict then walk the nested lists of the entries it returns. removeAll
 * drops the cache, so the next getProvince rereads the resource.
 */
package com.app.huole.model.local;

import com.app.huole.base.CommonApplication;

import java.util.ArrayList;

public class CityListUtils {

    public ArrayList<ProvinceJson> provinceJsons;

    public static CityListUtils getInstance() {
        return CityListUtilsHolder.instance;
    }

    /**
     * The holder class creates the single instance lazily and thread-safely, through class
     * initialization on the first getInstance call.
     */
    private static class CityListUtilsHolder {
        public static CityListUtils instance = new CityListUtils();
    }

    private CityListUtils() {
    }

    public void init() {
        provinceJsons = CityAreaListUtils.readJson(CommonApplication.getInstance());
    }

    public void removeAll() {
        if (provinceJsons != null) {
            provinceJsons.clear();
        }
        provinceJsons = null;
    }

    public ProvinceJson getProvince(int provinceId) {
        if (provinceJsons == null) {
            init();
        }
        ProvinceJson province = null;
        for (ProvinceJson item : provinceJsons) {
            if (item.area_id == provinceId) {
                province = item;
                break;
            }
        }
        return province;
    }

    /**
     * Unlike getProvince, this does not trigger loading. It expects the province and its city_info
     * to be non-null, and getDistrict expects the same of district_info.
     */
    public ProvinceJson getCity(ProvinceJson province, int areaId) {
        ProvinceJson city = null;
        for (ProvinceJson item : province.city_info) {
            if (item.area_id == areaId) {
                city = item;
                break;
            }
        }
        return city;
    }

    public ProvinceJson getDistrict(ProvinceJson city, int areaId) {
        ProvinceJson district = null;
        for (ProvinceJson item : city.district_info) {
            if (item.area_id == areaId) {
                district = item;
                break;
            }
        }
        return district;
    }

}
