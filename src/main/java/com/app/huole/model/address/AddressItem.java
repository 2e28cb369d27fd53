/*
 * Serializable address record whose province, city and district codes can be turned into a display
 * name in two ways. One uses the CityListUtils singleton; the other uses an area list the caller
 * passes in. The first gives all three names or nothing, while the second returns as many levels
 * as it can resolve.
 */
package com.app.huole.model.address;

import com.app.huole.model.local.CityAreaListUtils;
import com.app.huole.model.local.CityListUtils;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.utils.TextUtil;
import com.valroto.library.utils.GenericUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressItem implements Serializable {
    public String sort;

    public int isdefault;

    public int status;

    public String user_id;

    public String id;

    public String address_name;

    public String tel;

    public int province;

    public int city;

    public String address;

    public String best_time;

    public int district;

    public String mobile;

    public String zipcode;

    /**
     * Reads status equal to 1; the isdefault field is not read here.
     */
    public boolean isDefault() {
        return status == 1;
    }

    /**
     * 省市区
     */
    public String getProvinceCityArea() {

        // Each level is looked up inside its parent, and if any of the three is missing the method
        // falls through to the empty string. Names are joined with no separator, so A, B and C
        // give ABC.
        ProvinceJson provinceJson = CityListUtils.getInstance().getProvince(province);
        if (provinceJson != null) {
            ProvinceJson cityInfoEntity = CityListUtils.getInstance().getCity(provinceJson, city);
            if (cityInfoEntity != null) {
                ProvinceJson districtInfoEntity = CityListUtils.getInstance().getDistrict(cityInfoEntity, district);
                if (districtInfoEntity != null) {
                    return String.format("%s%s%s", provinceJson.area_name, cityInfoEntity.area_name, districtInfoEntity.area_name);
                }
            }
        }

        return "";
    }

    public String getAreas(ArrayList<ProvinceJson> areas) {
        String myData = "";
        // Returns the empty string when the province is not in areas. Returns the province name
        // alone when it has no cities or the city is not found. Returns province and city through
        // TextUtil.getString when the district list is empty or the district is missing.
        ProvinceJson infoEntity = CityAreaListUtils.getProvinceJsonById(areas, province);
        if (null == infoEntity) {
            return myData;
        }
        if (GenericUtil.isEmpty(infoEntity.city_info)) {
            return infoEntity.area_name;
        }

        ProvinceJson cityJson = CityAreaListUtils.getCityById(infoEntity.city_info, city);
        if (null == cityJson) {
            return infoEntity.area_name;
        }

        if (GenericUtil.isEmpty(cityJson.district_info)) {
            return TextUtil.getString(infoEntity.area_name, cityJson.area_name);
        }

        ProvinceJson districtJson = CityAreaListUtils.getDistrictJson(cityJson.district_info, district);
        if (null == districtJson) {
            return TextUtil.getString(infoEntity.area_name, cityJson.area_name);
        }

        return String.format("%s%s%s", infoEntity.area_name, cityJson.area_name, districtJson.area_name);
    }

}
