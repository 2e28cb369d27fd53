/*
 * Goods detail response that keeps prices and dates as strings and counters and flags as ints. It
 * also carries a gallery array and a list of name/value attributes, which getAllAttrs joins into
 * display text.
 */
package com.app.huole.model.goods;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class GoodsDetailResponse extends BaseBean {

    /**
     * goods_id : 1001
     * shop_id : 1000
     * sub_name : 绿宝
     * title : 粘牙口香糖绿色薄荷味
     * start_date : 06-04 16:30
     * end_date : 06-04 19:30
     * market_price : 9.00
     * shop_price : 5.00
     * goods_desc : 个性搞怪，总有一款适合你，尽攻克你的味觉
     * limit_num : 10
     * num_unit : 2
     * attrs : [{"name":"口味","val":"薄荷味"},{"name":"件数","val":"1件"},{"name":"口味","val":"薄荷味"},{"name":"口味","val":"薄荷味"},{"name":"口味","val":"薄荷味"}]
     * buy_count : 0
     * is_hot : 1
     * is_shop : 0
     */

    public String goods_id;
    public String shop_id;
    public String sub_name;
    public String title;
    public String start_date;
    public String end_date;
    public String market_price;
    public String shop_price;
    public String goods_desc;
    public int limit_num;
    public int num_unit;
    public int buy_count;
    public int is_hot;
    public int is_shop;
    public int is_collect;
    public int comment_num;
    public String[] big_gallery;
    public List<Attr> attrs;

    /**
     * Writes one line per attribute and puts a newline before each, so two attributes give
     * "\nA:x\nB:y" with a leading line break. It expects attrs to be set.
     */
    public String getAllAttrs(){
        StringBuffer buffer = new StringBuffer();
        for (Attr it : attrs) {
            buffer.append("\n").append(it.toString());
        }
        return buffer.toString();
    }

    /**
     * name : 口味
     * val : 薄荷味
     */

    public class Attr {
        public String name;
        public String val;

        @Override
        public String toString() {
            // Renders as name:val, and String.format prints null for an unset field.
            return String.format("%s:%s",name,val);
        }
    }
}
