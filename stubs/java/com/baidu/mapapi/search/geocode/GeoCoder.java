// A plain stand-in for Baidu's GeoCoder (no map service here): a reverse lookup of any point
// answers with the place named by the system property "huole.location" (see
// com.baidu.location.PlaceSetting): its address parts and a POI list holding that place. The answer
// reaches the listener set at that moment, later on the main thread (the app sets the listener
// after asking). destroy() drops the listener, so no answer comes after it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.PlaceSetting;

import java.util.ArrayList;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PlaceSetting place = PlaceSetting.current();
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = place.province;
        result.addressDetail.city = place.city;
        result.addressDetail.district = place.district;
        result.addressDetail.street = place.address;
        result.addressDetail.streetNumber = "";
        result.address = place.address;
        result.poiList = new ArrayList<>();
        result.poiList.add(place.poiInfo());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
