/*
 * Province list response in which each province holds a list of city entries. Both entry types
 * implement Serializable, so they can be passed as serialized objects.
 */
package com.app.huole.model.illegal;

import com.app.huole.common.model.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IllegalQueryCityListResponse extends BaseBean {

    public List<ProvinceEntity> lists;

    public static class ProvinceEntity implements Serializable {
        /** 省区名称 */
        public String province;
        /** 省区代码 */
        public String province_code;
        /** 城市列表 */
        public List<CitysEntity> citys;

    }

    /**
     * City entry whose JSON key class is mapped to classX by SerializedName, because class is a
     * Java reserved word. Several fields come in paired spellings, and each is bound to its own
     * key.
     */
    public static class CitysEntity implements Serializable {
        /** 城市代码 */
        public String city_code;
        /** 城市简称 */
        public String city_name;
        /** 城市名称缩写首字母 */
        public String abbr;
        /** 车辆类型字母标识 */
        @SerializedName("class")
        public String classX;
        /** 车辆类型字母标识 */
        public String classa;
        /** 车辆类型数字标识 */
        public String classno;
        /** 发动机号 */
        public String engine;
        /** 发动机号 */
        public String engineno;
        /** 车辆识别号码 */
        public String regist;
        /** 车辆识别号码 */
        public String registno;

    }
}
