// Part of the plain stand-in for the Baidu location and map SDK (not a class of that SDK): the one
// place the stand-ins report, read from the system property "huole.location" =
// "lat,lng,city,address[,province[,district]]" (province defaults to the city, district to "").
// Default: Shanghai, Qingpu district, 31.205920,121.269653 (model/location/LocationInfo's defaults).
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

public class PlaceSetting {
    public static final String PROPERTY = "huole.location";
    public static final String DEFAULT = "31.205920,121.269653,上海市,青浦区示例路1号,上海市,青浦区";

    public final double latitude;
    public final double longitude;
    public final String city;
    public final String address;
    public final String province;
    public final String district;

    private PlaceSetting(String value) {
        String[] parts = value.split(",");
        if (parts.length < 4) {
            throw new IllegalArgumentException(PROPERTY + " must be lat,lng,city,address[,province[,district]]: " + value);
        }
        latitude = Double.parseDouble(parts[0].trim());
        longitude = Double.parseDouble(parts[1].trim());
        city = parts[2].trim();
        address = parts[3].trim();
        province = parts.length > 4 ? parts[4].trim() : city;
        district = parts.length > 5 ? parts[5].trim() : "";
    }

    /** The place as the setting names it now. */
    public static PlaceSetting current() {
        return new PlaceSetting(System.getProperty(PROPERTY, DEFAULT));
    }

    /** This place as a point of interest, named by its address. */
    public PoiInfo poiInfo() {
        PoiInfo info = new PoiInfo();
        info.name = address;
        info.address = address;
        info.city = city;
        info.location = new LatLng(latitude, longitude);
        return info;
    }
}
