/*
 * Finds the device's position, turns coordinates into readable addresses and searches for places
 * by keyword, all through the Baidu location and map search SDKs. A single instance, shared
 * through getInstance, holds the application context and one lazily made PoiSearch that both
 * keyword searches reuse. The lookups run asynchronously: getLocation starts a one-shot
 * LocationClient whose fix is passed into getAddressDetail. That method reverse-geocodes the fix
 * into a LocationInfo, saves it through LocationPreference and hands it to an OnLocationListener.
 * The other reverse-geocoding methods build their own GeoCoder per call and report through the
 * listener interfaces declared here, and the static helpers check a LocationInfo and format
 * distances.
 */
package com.app.huole.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.huole.base.CommonApplication;
import com.app.huole.common.LocationPreference;
import com.app.huole.model.location.LocationInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationMapUtil {

    private static LocationMapUtil instance;
    /**
     * Application context used only to persist a located address in getAddressDetail when
     * isLocation is true.
     */
    private Context context;
    /**
     * Created on first use by getPoiSearchList or searchPoiByCityAndKeyword and then shared by
     * both. Each call sets a new result listener on it before searching.
     */
    private PoiSearch mPoiSearch;


    public LocationMapUtil(Context context) {
        this.context = context;
    }


    private LocationMapUtil() {

    }


    /**
     * Lazily creates one shared instance bound to the context from
     * CommonApplication.getInstance(). Later calls return that same instance whatever context they
     * pass.
     */
    public static LocationMapUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationMapUtil(CommonApplication
                    .getInstance());
        }

        return instance;
    }


    /**
     * 定位监听
     *
     */
    public interface OnLocationListener {
        /**
         * Gets null when positioning or reverse geocoding fails in getLocation, getAddressDetail
         * and getAddressDetailForWuliu. getLocationInfoByLatLng never calls it with null.
         */
        void onLocationChangerListener(LocationInfo locationInfo);
    }

    /**
     * 地址获取列表
     */
    public interface OnLocationListLisener {
        /**
         * Filled by getAddressList with one entry per nearby POI. The list is empty when the
         * geocoder returns an empty POI list.
         */
        void OnLocationChangeListLisener(List<LocationInfo> infoList);
    }

    /**
     * 模糊查询列表
     *
     */
    public interface OnPoiSearchLisener {
        /**
         * Called by getPoiSearchList only when the search returned POIs. The list holds only POIs
         * that have coordinates, so it can still be empty.
         */
        void OnPoiSearchListListener(List<LocationInfo> infoList);
    }

    public interface OnGetPoiSearchListener {
        /**
         * Callback pair with the same shape as the SDK's POI result listener: the raw page of
         * results and the detail result.
         */
        void onGetPoiResult(PoiResult poiResult);

        void onGetPoiDetailResult(PoiDetailResult poiDetailResult);
    }


    /**
     * 当前位置定位
     */
    public void getLocation() {
        // Even with no listener, a successful fix is still reverse-geocoded and saved through
        // LocationPreference, because getLocation always passes isLocation true.
        getLocation(null);
    }

    /**
     * 当前位置定位返回
     *
     * @param listener
     */
    public void getLocation(OnLocationListener listener) {
        getLocation(listener, false);
    }

    public void getLocation(final OnLocationListener listener, final boolean isGetGeoCodeResult) {

        // A new client is built on every call and stopped after its first callback, so each call
        // gives at most one fix.
        final LocationClient mLocalClient = new LocationClient(CommonApplication
                .getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // tempcoor is the instance field "bd09ll". Field initializers run before the constructor
        // body, so it is already set here even though it is declared further down.
        option.setCoorType(tempcoor);// 坐标系
        option.setIsNeedAddress(true);// 返回地址
        mLocalClient.setLocOption(option);
        BDLocationListener listen = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The listener is removed and the client stopped before the result is examined.
                // This way the client is released on both the failure and the success path, and no
                // second fix reaches this listener.
                mLocalClient.unRegisterLocationListener(this);
                mLocalClient.stop();
                // A null location or any of these SDK location-type codes counts as failure, and
                // the listener receives null.
                if (bdLocation == null || (bdLocation.getLocType() >= 162 && bdLocation.getLocType() <= 167) || bdLocation.getLocType() == 62 || bdLocation.getLocType() == 63  || bdLocation.getLocType() == 68) {

                    if (listener != null) {
                        listener.onLocationChangerListener(null);
                    }

                } else {
                    // The raw fix is not turned into a result directly. Its coordinates go through
                    // reverse geocoding with isLocation true, so the address comes from the
                    // geocoder and the result is persisted.
                    getAddressDetail(new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude()), listener, true);
                }

            }
        };
        // The listener is registered before start() so it is in place when the client begins
        // reporting.
        mLocalClient.registerLocationListener(listen);
        mLocalClient.start();
    }


    /**
     * Copies the fix's own address fields without any geocoding. bdLocation must not be null.
     */
    public LocationInfo from(BDLocation bdLocation) {
        LocationInfo locating = new LocationInfo();
        locating.latitude = bdLocation.getLatitude();
        locating.longitude = bdLocation.getLongitude();
        locating.province = bdLocation.getProvince();
        locating.city = bdLocation.getCity();
        locating.area = bdLocation.getDistrict();
        locating.address = bdLocation.getAddrStr();
        locating.addressName = bdLocation.getBuildingName();
        return locating;
    }

    /**
     * Any coordinate that is zero or negative counts as unavailable, together with a missing city
     * or province. For example, latitude -33.8 with a city and province set still returns true.
     */
    public static boolean locationNotAvailable(LocationInfo locationInfo) {
        return locationInfo == null
                || TextUtils.isEmpty(locationInfo.city)
                || TextUtils.isEmpty(locationInfo.province)
                || locationInfo.latitude <= 0
                || locationInfo.longitude <= 0;
    }


    /**
     * Coordinate type string given to LocationClientOption.setCoorType in getLocation.
     */
    private String tempcoor = "bd09ll";

    /**
     * 地址模糊查询列表
     *
     * @param city
     * @param keyword
     * @param listener
     * @throws Exception
     */
    public void getPoiSearchList(String city, String keyword,
                                 final OnPoiSearchLisener listener) throws Exception {
        // Bad arguments are reported by throwing before the shared PoiSearch is touched. In that
        // case no listener is set and no search starts.
        if (StringUtils.isEmpty(city)) {
            throw new Exception("parameter city is null");
        }
        if (StringUtils.isEmpty(keyword)) {
            throw new Exception("parameter keyword is null");
        }
        if (listener == null) {
            throw new Exception("parameter listener is null");
        }
        try {
            if (mPoiSearch == null) {

                // 创建POI检索实例
                mPoiSearch = PoiSearch.newInstance();
            }
            // 设置POI检索监听者
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {

                    // A null, empty or zero-total result returns without calling the listener, so
                    // the caller gets no callback at all in that case.
                    if (poiResult == null || poiResult.getAllPoi() == null
                            || poiResult.getAllPoi().size() <= 0
                            || poiResult.getTotalPoiNum() <= 0) {
                        return;
                    }
                    int length = poiResult.getAllPoi().size();
                    List<LocationInfo> datainfo = new ArrayList<>();
                    // Entries whose location is null are left out, so datainfo can be shorter than
                    // length. province and area are never set on these entries.
                    for (int i = 0; i < length; i++) {
                        LocationInfo info = new LocationInfo();

                        // 跳过没有坐标的结果
                        if (poiResult.getAllPoi().get(i).location != null) {
                            info.latitude = poiResult.getAllPoi().get(i).location.latitude;
                            info.longitude = poiResult.getAllPoi().get(i).location.longitude;
                            info.city = poiResult.getAllPoi().get(i).city;
                            info.address = poiResult.getAllPoi().get(i).address;
                            info.addressName = poiResult.getAllPoi().get(i).name;
                            datainfo.add(info);
                        }
                    }
                    if (listener != null) {
                        listener.OnPoiSearchListListener(datainfo);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }
            });
            // 设置检索参数

            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    // 城市内检索
                    .city(city)
                    // 关键字
                    .keyword(keyword));
        } catch (Exception e) {
            // Exceptions raised while setting up or starting the search are only printed. The
            // caller sees neither an exception nor a callback.
            e.printStackTrace();
        }

    }


    /**
     * 经纬度转详细地址
     *
     * @param mLocation
     * @param listener
     */
    private void getAddressDetail(final LatLng mLocation,
                                  final OnLocationListener listener, final boolean isLocation) {
        // 初始化搜索模块，注册事件监听
        final GeoCoder mSearch = GeoCoder.newInstance();
        // Reverse-geocodes mLocation with a new GeoCoder per call. With isLocation true, as
        // getLocation passes, the built LocationInfo is also saved through LocationPreference
        // before the listener gets it.
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(mLocation));

        // 设置反地理编码监听
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult reverseGeoCodeResult) {
                // Each call owns its GeoCoder, so it is destroyed as soon as its one result
                // arrives.
                mSearch.destroy();
                // A null result or any error code sends null to the listener, and nothing is
                // saved.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                        || reverseGeoCodeResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                    if (listener != null) {
                        listener.onLocationChangerListener(null);
                    }
                } else {
                    LocationInfo locating = new LocationInfo();
                    // Coordinates come from the queried point, not from the geocoder result, so
                    // they always match the input.
                    locating.latitude = mLocation.latitude;
                    locating.longitude = mLocation.longitude;
                    if (reverseGeoCodeResult.getAddressDetail() != null) {
                        locating.province = reverseGeoCodeResult
                                .getAddressDetail().province;
                        locating.city = reverseGeoCodeResult.getAddressDetail().city;
                        locating.area = reverseGeoCodeResult
                                .getAddressDetail().district;
                    }
                    // The geocoder's full address is the default. It is replaced below by the
                    // first POI's address when that address is non-empty, and addressName is taken
                    // from the first POI's name.
                    locating.address = reverseGeoCodeResult.getAddress();
                    if (reverseGeoCodeResult.getPoiList() == null
                            || reverseGeoCodeResult.getPoiList().size() <= 0
                            || reverseGeoCodeResult.getPoiList().get(0) == null) {
                    } else {
                        if (!TextUtils
                                .isEmpty(reverseGeoCodeResult.getPoiList().get(0).address)) {
                            locating.address = reverseGeoCodeResult.getPoiList().get(0).address;
                        }
                        if (!StringUtils.isEmpty(reverseGeoCodeResult.getPoiList().get(0).name)) {
                            locating.addressName = reverseGeoCodeResult.getPoiList().get(0).name;
                        }
                    }
                    // Only the path from getLocation persists. The public two-argument overload
                    // passes false.
                    if (isLocation) {
                        LocationPreference.saveTruckLocatingValues(LocationMapUtil.this.context, locating);
                    }
                    if (listener != null) {
                        listener.onLocationChangerListener(locating);
                    }
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }
        });
    }


    /**
     * 经纬度转详细地址
     *
     * @param mLocation
     * @param listener
     */
    public void getAddressDetail(final LatLng mLocation,
                                 final OnLocationListener listener) {
        getAddressDetail(mLocation, listener, false);
    }


    /**
     * 经纬度转详细地址,用于物流详细地址定位某个点
     *
     * @param mLocation
     * @param listener
     */
    public void getAddressDetailForWuliu(final LatLng mLocation, final OnLocationListener listener) {
            // 初始化搜索模块，注册事件监听
            GeoCoder mSearch = GeoCoder.newInstance();
            // Builds the result the same way as getAddressDetail: coordinates from the input,
            // region from the address detail, and address and name from the first POI when
            // present. It never saves the result, and it does not destroy its GeoCoder.
            mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(mLocation));

            // 设置反地理编码监听
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetReverseGeoCodeResult(
                        ReverseGeoCodeResult reverseGeoCodeResult) {
                    // On a null result or any error code, the listener receives null.
                    if (reverseGeoCodeResult == null
                            || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                            || reverseGeoCodeResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                        if (listener != null) {
                            listener.onLocationChangerListener(null);
                        }
                    } else {
                        LocationInfo locating = new LocationInfo();
                        locating.latitude = mLocation.latitude;
                        locating.longitude = mLocation.longitude;
                        if (reverseGeoCodeResult.getAddressDetail() != null) {
                            locating.province = reverseGeoCodeResult
                                    .getAddressDetail().province;
                            locating.city = reverseGeoCodeResult.getAddressDetail().city;
                            locating.area = reverseGeoCodeResult
                                    .getAddressDetail().district;
                        }
                        locating.address = reverseGeoCodeResult.getAddress();
                        if (reverseGeoCodeResult.getPoiList() == null
                                || reverseGeoCodeResult.getPoiList().size() <= 0
                                || reverseGeoCodeResult.getPoiList().get(0) == null) {
                        } else {
                            if (!TextUtils
                                    .isEmpty(reverseGeoCodeResult.getPoiList().get(0).address)) {
                                locating.address = reverseGeoCodeResult.getPoiList().get(0).address;
                            }
                            if (!StringUtils.isEmpty(reverseGeoCodeResult.getPoiList().get(0).name)) {
                                locating.addressName = reverseGeoCodeResult.getPoiList().get(0).name;
                            }
                        }


                        // The result reaches only the listener. Unlike the getLocation path,
                        // nothing goes to LocationPreference.
                        if (listener != null) {
                            listener.onLocationChangerListener(locating);
                        }
                    }
                }

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                }
            });

    }



    /**
     * 地址获得列表
     */
    public void getAddressList(final LatLng latlng,
                               final OnLocationListLisener listener) {
        // 初始化搜索模块，注册事件监听
        GeoCoder mSearch = GeoCoder.newInstance();
        // Reverse-geocodes latlng and turns every POI near it into a LocationInfo. Failure is not
        // reported to the listener.
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(latlng));

        // 设置反地理编码监听
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result, a null POI list or an error code returns with no callback.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.getPoiList() == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                        || reverseGeoCodeResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                    return;
                }
                int length = reverseGeoCodeResult.getPoiList().size();
                List<LocationInfo> datainfo = new ArrayList<LocationInfo>();
                for (int i = 0; i < length; i++) {
                    LocationInfo info = new LocationInfo();
                    // Each entry takes its coordinates, address and name from its own POI.
                    info.latitude = reverseGeoCodeResult.getPoiList()
                            .get(i).location.latitude;
                    info.longitude = reverseGeoCodeResult.getPoiList()
                            .get(i).location.longitude;
                    // Province, city and area come from the one address detail of the queried
                    // point, so every entry in the list shares them.
                    info.province = reverseGeoCodeResult.getAddressDetail().province;
                    info.city = reverseGeoCodeResult.getAddressDetail().city;
                    info.area = reverseGeoCodeResult.getAddressDetail().district;
                    info.address = reverseGeoCodeResult.getPoiList().get(i).address;
                    info.addressName = reverseGeoCodeResult.getPoiList().get(i).name;
                    datainfo.add(info);

                }
                if (listener != null) {
                    listener.OnLocationChangeListLisener(datainfo);
                }

            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
        });
    }


    /**
     * 根据经纬度获取地址信息
     *
     * @param latlng 经纬度
     */
    public void getLocationInfoByLatLng(final LatLng latlng,
                                        final OnLocationListener listener) throws Exception {
        // 初始化搜索模块，注册事件监听
    	GeoCoder mSearch = GeoCoder.newInstance();
        // Reverse-geocodes latlng. Unlike getAddressDetail, it builds the address from the street
        // parts and attaches the whole POI list to the result.
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(latlng));

        // 设置反地理编码监听
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a null result or an error, it returns without calling the listener, rather
                // than sending null.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                LocationInfo locating = new LocationInfo();
                locating.latitude = latlng.latitude;
                locating.longitude = latlng.longitude;
                if (reverseGeoCodeResult.getAddressDetail() != null) {
                    locating.province = reverseGeoCodeResult.getAddressDetail().province;
                    locating.city = reverseGeoCodeResult.getAddressDetail().city;
                    locating.area = reverseGeoCodeResult.getAddressDetail().district;
                    // Street and street number are joined with no separator. For example, "中山路"
                    // and "8号" give "中山路8号".
                    locating.address = reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber;
                }
                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0 && reverseGeoCodeResult.getPoiList().get(0) != null) {
                    // The full POI list is kept on the result, while addressName takes only the
                    // first POI's non-empty name.
                    locating.poiInfoList = reverseGeoCodeResult.getPoiList();
                    if (!StringUtils.isEmpty(reverseGeoCodeResult.getPoiList().get(0).name)) {
                        locating.addressName = reverseGeoCodeResult.getPoiList().get(0).name;
                    }
                }

                if (listener != null) {
                    listener.onLocationChangerListener(locating);
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
        });
    }


    /**
     * 模糊搜索
     *
     * @param city
     * @param keyword
     * @throws Exception
     */
    public synchronized void searchPoiByCityAndKeyword(String city, String keyword, final OnGetPoiSearchResultListener listener) throws Exception {
        // The method is synchronized on this instance, so concurrent calls cannot interleave the
        // lazy creation of mPoiSearch and the listener setup.
        if (StringUtils.isEmpty(city)) {
            throw new Exception("parameter city is null");
        }
        if (StringUtils.isEmpty(keyword)) {
            throw new Exception("parameter keyword is null");
        }
        if (listener == null) {
            throw new Exception("parameter listener is null");
        }
        try {
            // It uses the same PoiSearch as getPoiSearchList, and the listener set here is the one
            // in place for the search started below.
            if (mPoiSearch == null) {

                // 创建POI检索实例
                mPoiSearch = PoiSearch.newInstance();
            }
            // 设置POI检索监听者
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // The raw PoiResult is forwarded without any null or error check, and the
                    // search asks for page 0. Detail results are not forwarded.
                    listener.onGetPoiResult(poiResult);
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }
            });
            // 设置检索参数

            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    // 城市内检索
                    .city(city)
                    // 关键字
                    .keyword(keyword).pageNum(0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据两个经纬度获取距离
     *
     * @param FristLatlng  经纬度一
     * @param SecondLatlng 经纬度二
     * @return distance
     */
    @SuppressWarnings("all")
    public static String getDistance(LatLng FristLatlng, LatLng SecondLatlng) {
        String distanceString;
        // Straight-line distance in metres between the two points.
        double distance = DistanceUtil.getDistance(SecondLatlng, FristLatlng);
        // Under 1000 m the value is shown in metres with two decimals, for example 850.456 gives
        // "850.46米". Otherwise it is converted to kilometres: 12340 m gives "12.34公里", and
        // anything over 100 km, such as 150000 m, gives an empty string. Formatting uses the
        // default locale, so the decimal separator can differ.
        if (distance < 1000) {
            distanceString = String.format("%.2f", distance) + "米";
        } else {
            distance = distance / 1000;
            if (distance > 100) {
                distanceString = "";
            } else {
                distanceString = String.format("%.2f", distance) + "公里";
            }
        }
        return distanceString;
    }
}
