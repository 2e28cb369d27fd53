/*
 * Location record that starts with preset country, region, address and coordinate values. It
 * offers three ways to format the address text.
 */
package com.app.huole.model.location;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 定位数据
 */

public class LocationInfo implements Serializable {

    public String country = "中国";
    public String province = "上海市";
    public String city = "上海市";
    public String street = "青浦区示例路1号";
    public String streetNumber = "青浦区示例路1号";
    public String area = "青浦区";
    /**
     * 地址
     */
    public String address = "青浦区示例路1号";
    /**
     * 地名
     */
    public String addressName = "青浦区示例路1号";
    //纬度
    public double latitude = 31.205920;
    //经度
    public double longitude = 121.269653;
    public List<PoiInfo> poiInfoList;


    /**
     * Joins addressName and address with no separator between them.
     */
    public String getFullAddress() {
        return String.format("%s%s", addressName, address);
    }

    /**
     * 获取地址名称
     *
     * @return
     */
    public String getTheAddress() {
        // Formatting with %s turns a null address into the text null.
        return String.format("%s", address);
    }

    /**
     * 优先显示地名称
     *
     * @return
     */
    public String getOtherAddress() {
        // Falls back to address when addressName is null or empty. A name made only of spaces
        // still counts as non-empty and is returned.
        return (!TextUtils.isEmpty(addressName)) ? addressName : address;
    }

}
