/*
 * Serializable record for one goods listing, with ids, dates and counts mostly as strings, prices
 * as doubles, and int click count and shop flag. Because it is Serializable, whole instances can
 * go through Java serialization, for example into Android intent extras.
 */
package com.app.huole.model.business.goods;

import java.io.Serializable;

public class GoodsItem implements Serializable {

    public String goods_id;
    public String goods_number;
    public String start_date;
    public String end_date;
    public String  image;
    public String  title;
    public double shop_price;
    public double market_price;
    public String buy_count;
    public int clicknum;
    public String sub_name; //限时抢购 走起 类型
    public String tel; //本地联系人
    public int isshop;
    public long countdown;//秒杀倒计时
    public String publictime;//公告

}
