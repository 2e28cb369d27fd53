// A plain stand-in for Baidu's BDLocation: one fix, filled by the stand-in LocationClient from the
// place named by the "huole.location" setting (see PlaceSetting).
package com.baidu.location;

public class BDLocation {
    /** Baidu's code for a successful network fix. */
    static final int TYPE_NETWORK_LOCATION = 161;

    private final PlaceSetting place;

    BDLocation(PlaceSetting place) {
        this.place = place;
    }

    public int getLocType() {
        return TYPE_NETWORK_LOCATION;
    }

    public double getLatitude() {
        return place.latitude;
    }

    public double getLongitude() {
        return place.longitude;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getAddrStr() {
        return place.address;
    }

    public String getBuildingName() {
        return place.address;
    }
}
