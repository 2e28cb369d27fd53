/*
 * Persists and reads location data in SharedPreferences. saveTruckLocatingValues writes each field
 * of a LocationInfo under its own key in one preference file. saveCheckTruckLocatingValues stores
 * a whole LocationInfo as JSON in another file, and saveSelectCity uses two more files.
 * getLocalLocation reads the per-field copy first and falls back to the JSON copy, while
 * getInitLocation tries them in the reverse order. getLocalProvince and getLocalCity build on
 * getLocalLocation.
 */
package com.app.huole.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.huole.model.location.LocationInfo;
import com.valroto.library.utils.JsonUtil;
import com.valroto.library.utils.SharePreferenceUtil;

public class LocationPreference {
    public interface LocationKey {
        String LocationPreferenceKey= "LocationPreferenceKey";
        String current_city= "current_city";
        String current_area= "current_area";
        String current_province= "current_province";
        String current_street= "current_street";
        String current_address= "current_address";
        String current_address_name= "current_address_name";
        String current_lat= "current_lat";
        String current_lon= "current_lon";
        /**
         * checkLocation is the entry name and checkLocationKey is the file name; the save and read
         * methods for the JSON copy use the pair together.
         */
        String checkLocation= "_checkCityInfo";
        String checkLocationKey= "_checkCityInfoKey";

    }

    public static void saveSelectCity(Context context, String city, String areId){
        SharePreferenceUtil.setString(context,"_selectCity","city", city);
        SharePreferenceUtil.setString(context,"_areId","areId",areId);
    }

    public static String getSelectCity(Context context){
        String city= SharePreferenceUtil.getString(context,"_selectCity","city","");
        return city;
    }
    public static String getSelectCityId(Context context){
        String areId= SharePreferenceUtil.getString(context,"_areId","areId","areId");
        return areId;
    }

    public static void saveTruckLocatingValues(Context context, LocationInfo locationInfo) {
        // This method writes no current_street entry, and every value is stored as a string; a
        // latitude of 30.5 becomes "30.5".
        SharedPreferences.Editor editor = context.getSharedPreferences(LocationKey.LocationPreferenceKey, Context.MODE_PRIVATE).edit();
        editor.putString(LocationKey.current_city, locationInfo.city);
        editor.putString(LocationKey.current_area, locationInfo.area);
        editor.putString(LocationKey.current_province, locationInfo.province);
        editor.putString(LocationKey.current_address, locationInfo.address);
        editor.putString(LocationKey.current_address_name, locationInfo.addressName);
        editor.putString(LocationKey.current_lat, String.valueOf(locationInfo.latitude));
        // commit writes synchronously, and only after every put above has been queued on the same
        // editor.
        editor.putString(LocationKey.current_lon, String.valueOf(locationInfo.longitude)).commit();
    }


    public static void saveCheckTruckLocatingValues(Context context, LocationInfo locationInfo) {
        // A null context makes this a no-op, and getCheckLocationInfo likewise returns null for
        // it.
        if(context!=null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(LocationKey.checkLocationKey, Context.MODE_PRIVATE).edit();
            editor.putString(LocationKey.checkLocation, JsonUtil.toJson(locationInfo)).commit();
        }
    }

    public static LocationInfo getCheckLocationInfo(Context context){
        LocationInfo  reLocationInfo = null;
        if(context!=null) {
            String locationStr = context.getSharedPreferences(LocationKey.checkLocationKey, Context.MODE_PRIVATE).getString(LocationKey.checkLocation, "");
            // With no saved JSON the method returns null, so callers must handle a null result.
            if (!TextUtils.isEmpty(locationStr)) {
                reLocationInfo = JsonUtil.fromJson(locationStr, LocationInfo.class);
            }
        }
        return  reLocationInfo;
    }


    public static LocationInfo getLocalLocation(Context context) {
        LocationInfo locationInfo = null;
        locationInfo = getLocationInfo(context);
        // The per-field copy counts as unusable when its city is empty or the literal text "null".
        // The fallback can itself be null when no JSON copy was ever saved.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.city) || TextUtils.equals("null", locationInfo.city)) {
            locationInfo = getCheckLocationInfo(context);
        }
        return locationInfo;
    }
    public static LocationInfo getInitLocation(Context context){
        LocationInfo locationInfo = null;
        locationInfo = getCheckLocationInfo(context);
        // Only an empty city triggers the fallback here, unlike getLocalLocation, which also
        // rejects the text "null".
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.city) ) {
            locationInfo = getLocationInfo(context);
        }
    return  locationInfo;
}
    public static LocationInfo getLocationInfo(Context context) {
        // Always returns a new object, even when nothing was saved; missing keys read back through
        // getValue's empty default.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.country = "中国";
        locationInfo.address = getValue(context, LocationKey.current_address);
        locationInfo.addressName = getValue(context, LocationKey.current_address_name);
        locationInfo.province = getValue(context, LocationKey.current_province);
        locationInfo.city = getValue(context, LocationKey.current_city);
        locationInfo.area = getValue(context, LocationKey.current_area);
        try {
            // A missing or malformed latitude throws NumberFormatException, which is caught below.
            // That skips the longitude parse too and leaves both at the values LocationInfo starts
            // with.
            locationInfo.latitude = Double.parseDouble(getValue(context, LocationKey.current_lat));
            locationInfo.longitude = Double.parseDouble(getValue(context, LocationKey.current_lon));

        } catch (Exception e) {

        }

        return locationInfo;
    }

    public static String getValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(LocationKey.LocationPreferenceKey, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }


    /**
     * 找出本地定位的地址的省份
     */
    public static String getLocalProvince(Context context) {
        String province = "";
        LocationInfo locationInfo = getLocalLocation(context);
        // The default survives only when getLocalLocation returned null; otherwise the stored
        // field is returned as is, and getLocalCity works the same way.
        if (locationInfo != null) {
            province = locationInfo.province;
        }
        return province;
    }

    /**
     * 找出本地定位的地址的城市
     */
    public static String getLocalCity(Context context) {
        String currentCity = "";
        LocationInfo locationInfo = getLocalLocation(context);
        if (locationInfo != null) {
            currentCity = locationInfo.city;
        }
        return currentCity;
    }


}
