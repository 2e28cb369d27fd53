// A plain stand-in for Baidu's PoiInfo: one point of interest, as the stand-in geocoder and POI
// search report it (the place named by the "huole.location" setting).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
