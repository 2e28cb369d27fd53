/*
 * Looks up provinces, cities and districts in an area tree parsed from a bundled raw JSON
 * resource, either by numeric id or by loose name matching. readJson turns the resource into
 * ProvinceJson objects and fills in their city_info lists. The finders walk those lists linearly
 * and return the first hit or null, and the name wrappers turn null into an empty string.
 * getProvinceJsonByName falls back to the shared CityListUtils cache when no list is given. It can
 * also return a city from inside a province, with isDistrict set on that city.
 */
package com.app.huole.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.app.huole.R;
import com.app.huole.utils.TextUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityAreaListUtils {

    /**
     * 获取省区实体
     *
     * @param context
     * @param areaId
     * @return
     */
    public static ProvinceJson getProvinceById(Context context, int areaId) {
        // Reads and parses the whole resource on every call, then searches only the top level.
        // Returns null when the id is absent.
        List<ProvinceJson> provinceJsons = readJson(context);
        return getProvinceJsonById(provinceJsons, areaId);
    }

    /**
     * 根据省区ID，获取省区实体类
     *
     * @param areaId
     * @return
     */
    public static ProvinceJson getProvinceJsonById(List<ProvinceJson> provinceJsons, int areaId) {
        // Scans the top level only and returns the first entry whose area_id equals areaId, or
        // null. Cities nested in city_info are not searched.
        ProvinceJson province = null;
        for (ProvinceJson it : provinceJsons) {
            if (areaId == it.area_id) {
                province = it;
                break;
            }
        }
        return province;
    }

    public static ProvinceJson getProvinceJsonByName(List<ProvinceJson> provinceJsons, String name) {
        // A null list triggers init on the singleton, which rereads the resource, and the cached
        // list is used instead.
        if (provinceJsons == null) {
            CityListUtils.getInstance().init();
            provinceJsons = CityListUtils.getInstance().provinceJsons;
        }
        ProvinceJson province = null;
        for (ProvinceJson it : provinceJsons) {
            // A province matches when the name equals its area name or is contained in it. It also
            // matches when the name equals the area name after every 市 is removed, or when
            // TextUtil.getString built from name and 市 equals it. For example, 北京 is contained in
            // 北京市 and so matches.
            if (TextUtils.equals(name, it.area_name) || it.area_name.contains(name) || TextUtils.equals(name.replace("市", ""), it.area_name) || TextUtils.equals(TextUtil.getString(name, "市"), it.area_name)) {
                province = it;
                break;
            } else {
                // 省区不匹配时在其城市中查找
                province = getCityInPronvince(it.city_info, name);
                if (province != null) {
                    break;
                }
            }
        }
        return province;
    }

    private static ProvinceJson getCityInPronvince(List<ProvinceJson> cityInfos, String name) {
        ProvinceJson city = null;
        for (ProvinceJson it : cityInfos) {
            if (it == null) continue;
            if (TextUtils.equals(name, it.area_name) || it.area_name.contains(name) || TextUtils.equals(name.replace("市", ""), it.area_name) || TextUtils.equals(TextUtil.getString(name, "市"), it.area_name)) {
                city = it;
                // Sets the flag on the list's own object, so the flag stays true on that entry for
                // every later lookup that uses the same list.
                city.isDistrict = true;
                break;
            }
        }
        return city;
    }

    public static String getProvinceNameByName(List<ProvinceJson> provinceJsons, String name) {
        ProvinceJson province = getProvinceJsonByName(provinceJsons, name);
        // Returns an empty string when nothing matches. When the match came from the city level,
        // this returns the city's name.
        return (province == null) ? "" : province.area_name;
    }

    /**
     * 获取省区名称
     *
     * @param areaId
     * @return
     */
    public static String getProvinceNameById(List<ProvinceJson> provinceJsons, int areaId) {
        ProvinceJson province = getProvinceJsonById(provinceJsons, areaId);
        return (province == null) ? "" : province.area_name;
    }

    /**
     * 加载json数据
     *
     * @param context
     * @return
     */
    public static ArrayList<ProvinceJson> readJson(Context context) {
        InputStream is = context.getResources().openRawResource(R.raw.mobile_areas);
        // The buffer starts empty. If available() throws, the decode sees zero bytes, JSONArray
        // parsing fails into the JSONException branch, and readJson returns null.
        byte[] buffer = new byte[0];
        try {
            buffer = new byte[is.available()];
            is.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String tempJson = null;
        ArrayList<ProvinceJson> list = null;
        try {
            tempJson = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(tempJson);
            // The list is created only after the array parses. An unparsable resource therefore
            // returns null, while a failure inside the loop returns the provinces read so far.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                // Each province is mapped with JsonUtil. Its city_info is then rebuilt from the
                // raw array one element at a time, so every city becomes a ProvinceJson. A missing
                // city_info key throws JSONException.
                ProvinceJson tempProvince = JsonUtil.fromJson(object.toString(), ProvinceJson.class);
                JSONArray cityArray = object.getJSONArray("city_info");
                ArrayList<ProvinceJson> cityList = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    ProvinceJson city = JsonUtil.fromJson(cityArray.get(j).toString(), ProvinceJson.class);
                    cityList.add(city);
                }
                tempProvince.city_info = cityList;
                list.add(tempProvince);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 城市Id，获取城市对象
     *
     * @param provinceJson
     * @param areaId
     * @return
     */
    public static ProvinceJson getCityById(List<ProvinceJson> provinceJson, int areaId) {
        // Uses the same linear id match as getProvinceJsonById over whatever list is passed, and
        // returns null when nothing matches.
        ProvinceJson city = null;
        for (ProvinceJson it : provinceJson) {
            if (areaId == it.area_id) {
                city = it;
                break;
            }
        }
        return city;
    }

    /**
     * 城市Name，获取城市对象
     *
     * @param provinceJson
     * @param name
     * @return
     */
    public static ProvinceJson getCityByName(ProvinceJson provinceJson, String name) {
        ProvinceJson city = null;
        // Returns null without scanning when the province is null or has no cities.
        if (provinceJson == null || GenericUtil.isEmpty(provinceJson.city_info)) {
            return city;
        }
        List<ProvinceJson> provinceJsons = provinceJson.city_info;
        for (ProvinceJson it : provinceJsons) {
            // Applies the same four-way name rule as the province search and skips null entries.
            // It checks only direct cities and does not set isDistrict.
            if (it != null && (TextUtils.equals(name, it.area_name) || it.area_name.contains(name)
                    || TextUtils.equals(name.replace("市", ""), it.area_name) || TextUtils.equals(TextUtil.getString(name, "市"), it.area_name))) {
                city = it;
                break;
            }
        }
        return city;
    }

    /**
     * 获取城市名称
     *
     * @param provinceJson
     * @param areaId
     * @return
     */
    public static String getCityNameById(List<CityJson> provinceJson, int areaId) {
        // Searches CityJson entries rather than ProvinceJson and returns an empty string when no
        // id matches.
        CityJson city = null;
        for (CityJson it : provinceJson) {
            if (areaId == it.area_id) {
                city = it;
                break;
            }
        }
        return (city == null) ? "" : city.area_name;
    }

    //获取区县json
    public static ProvinceJson getDistrictJson(List<ProvinceJson> districtInfos, int areaId) {
        // Linear id match over a district list, returning null when the id is absent.
        ProvinceJson item = null;
        for (ProvinceJson it : districtInfos) {
            if (areaId == it.area_id) {
                item = it;
                break;
            }
        }
        return item;
    }

    /**
     * 获取区县名称
     *
     * @param districtInfos
     * @param areaId
     * @return
     */
    public static String getDistrictName(List<ProvinceJson> districtInfos, int areaId) {
        // Returns an empty string when no district has that id.
        ProvinceJson districtInfoEntity = getDistrictJson(districtInfos, areaId);
        return (districtInfoEntity == null) ? "" : districtInfoEntity.area_name;
    }

}
