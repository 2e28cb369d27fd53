/*
 * Serializable flat record of one shop, with every field public. Most values, including
 * coordinates, point averages, rates and review counts, are strings, so callers must parse them
 * before doing arithmetic. cate_id, city_id, the is_ flags, sort and a few counts are ints.
 */
package com.app.huole.model.business.near;

import java.io.Serializable;

public class ShopDetail implements Serializable {
    public String id;
    public String name;
    public String brief;
    public String tel;
    public int cate_id;
    public int city_id;
    public String area_id;
    public String ref_avg_price;
    public String preview;
    public String route;
    /**
     * xpoint and ypoint are strings: Double.parseDouble throws NumberFormatException on malformed
     * text and NullPointerException on null, so guard before converting.
     */
    public String xpoint;
    public String ypoint;
    /**
     * The is_ flags are ints rather than booleans, so callers compare them as numbers.
     */
    public int is_verify;
    public int is_recommend;
    public int is_main;
    public String biz_license;
    public String biz_other_license;
    public String seo_title;
    public String seo_keyword;
    public String seo_description;
    public int sort;
    public int is_effect;
    public int shop_count;
    public String tags;
    public String mobile_brief;
    public String address;
    public String api_address;
    public String open_time;
    public String index_img;
    public String dp_count;
    public int new_dp_count;
    public int new_dp_count_time;
    public String dp_group_point;
    public String total_point;
    public String avg_point;
    public String good_rate;
    public String common_rate;
    public String bad_dp_count;
    public String good_dp_count;
    public String common_dp_count;
    public String sms_content;
    public String image_count;
    public String supplier_id;
    public String tuan_youhui_cache;
    public String geohash;
    public String contact;

}
