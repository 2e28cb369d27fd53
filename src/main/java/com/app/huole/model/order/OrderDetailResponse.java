/*
 * Maps an order detail reply onto public fields. The top level holds the order number, amount and
 * status as code plus display text, and the contact and payment data. It also nests one
 * DeliveryEntity for the shipping method and a list of GoodsListsEntity line items. The class has
 * no methods, so callers read the fields directly. A field stays at its default (null, or 0 for
 * int) when the reply does not set it.
 */
package com.app.huole.model.order;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class OrderDetailResponse extends BaseBean {


    /**
     * order_sn : 2509192001800147
     * real_amount : 36.00
     * order_status : 2
     * order_status_str : 待成交
     * accept_name : 联系人
     * address : 地址
     * mobile : 电话
     * pay_type : 1
     * give_point : 0
     * goods_lists : [{"id":"0","price":"36.00","quantity":"2","name":"商品名称","goods_id":"商品catid <from><goods_list>","product_id":"商品spuId <from><goods_list>","brand_id":"1","promotion_id":"0","cat_ids":"1,12,13","spec_array":"","dateline":"0","thumb":"","integral":"0","give_point":"0","give_coupons_id":"0","barcode":"","order_id":"1","shop_number":"0","status":"2","return_nums":"0","attribute":"","updated_at":"","created_at":"","user_id":"1","spec_text":"123"},{"id":"0","price":"36.00","quantity":"2","name":"商品名称","goods_id":"商品catid <from><goods_list>","product_id":"商品spuId <from><goods_list>","brand_id":"1","promotion_id":"0","cat_ids":"1,12,13","spec_array":"","dateline":"0","thumb":"","integral":"0","give_point":"0","give_coupons_id":"0","barcode":"","order_id":"1","shop_number":"0","status":"2","return_nums":"0","attribute":"","updated_at":"","created_at":"","user_id":"1","spec_text":"123"}]
     * datetime : ['2015-07-14 07:03']
     * delivery : {"name":"顺丰物流","enname":"sf","insure":"10.00","weight":"2.00","weightprice":"1.00","pays":"alipay,unionpay,weixin,chinapayapp,chinapayweb,spdbb2c","descript":"2000克以内11元，每增加1000克加3元，顺丰不能配送偏远地区（除经停港外）；顺丰不能保证次日到达、遇到高速堵车禁航地区等影响其他因素该快递费仅供参考。","status":"1","id":"2","sort":"0","type":"value"}
     */

    public String order_sn;
    /**
     * Kept as text, such as "36.00", so the amount is shown exactly as sent, with no
     * floating-point rounding.
     */
    public String real_amount;
    /**
     * Numeric status code; order_status_str on the next line carries the matching display text,
     * such as 待成交 for 2 in the sample above.
     */
    public int order_status;
    public String order_status_str;
    public String accept_name;
    public String address;
    public String mobile;
    public int pay_type;
    public int give_point;
    public String datetime;
    /**
     * Has no counterpart in the sample above, so it stays null unless the reply sets it.
     */
    public String shopname;
    /**
     * name : 顺丰物流
     * enname : sf
     * insure : 10.00
     * weight : 2.00
     * weightprice : 1.00
     * pays : alipay,unionpay,weixin,chinapayapp,chinapayweb,spdbb2c
     * descript : 2000克以内11元，每增加1000克加3元，顺丰不能配送偏远地区（除经停港外）；顺丰不能保证次日到达、遇到高速堵车禁航地区等影响其他因素该快递费仅供参考。
     * status : 1
     * id : 2
     * sort : 0
     * type : value
     */
    public DeliveryEntity delivery;
    /**
     * id : 0
     * price : 36.00
     * quantity : 2
     * name : 商品名称
     * goods_id : 商品catid <from><goods_list>
     * product_id : 商品spuId <from><goods_list>
     * brand_id : 1
     * promotion_id : 0
     * cat_ids : 1,12,13
     * spec_array :
     * dateline : 0
     * thumb :
     * integral : 0
     * give_point : 0
     * give_coupons_id : 0
     * barcode :
     * order_id : 1
     * shop_number : 0
     * status : 2
     * return_nums : 0
     * attribute :
     * updated_at :
     * created_at :
     * user_id : 1
     * spec_text : 123
     */
    public List<GoodsListsEntity> goods_lists;

    /**
     * Static nested class, so it can be created without an enclosing OrderDetailResponse instance.
     */
    public static class DeliveryEntity {
        public String name;
        public String enname;
        public int insure;
        /**
         * Weight and per-weight price are kept as decimal text such as "2.00" and "1.00", not
         * parsed numbers.
         */
        public String weight;
        public String weightprice;
        /**
         * Holds all payment method codes in one comma-separated string, such as
         * "alipay,unionpay,weixin"; a caller that needs the codes one by one must split it.
         */
        public String pays;
        public String descript;
        public int status;
        public int id;
        public int sort;
        public String type;
    }

    /**
     * Static nested class for one goods line of the order, one element of goods_lists each.
     */
    public static class GoodsListsEntity {
        public int id;
        /**
         * Unit price as decimal text, such as "36.00"; quantity below is the count, such as 2.
         */
        public String price;
        public int quantity;
        public String name;
        public String goods_id;
        public int product_id;
        public int brand_id;
        public int promotion_id;
        /**
         * Category ids as one comma-separated string, such as "1,12,13".
         */
        public String cat_ids;
        public String spec_array;
        public int dateline;
        public String thumb;
        public int integral;
        public int give_point;
        public int give_coupons_id;
        public String barcode;
        public int order_id;
        public int shop_number;
        public int status;
        public int return_nums;
        public String attribute;
        public String updated_at;
        public String created_at;
        public int user_id;
        /**
         * Free text describing the chosen specification, such as "123" in the sample.
         */
        public String spec_text;
    }
}
