/*
 * Maps an owner lookup reply: a single house (houseInf), lists of houses and carts, and balances
 * and points. It also carries an order number and an owner name. The two nested entity types
 * differ only in their fields and in their typeid default.
 */
package com.app.huole.model.property;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class GetOwnerResponse extends BaseBean {

//    {"cartInfo":[{"cartno":"123","cart_id":4,"house_id":3,"ownername":"张三","typeid":1}],"houseInf":{"ownername":"张三","owner_id":2,"house_id":3,"house_name":"一期"},"houseInfo":[{"ownername":"张三","owner_id":2,"house_id":3,"house_name":"一期","typeid":0}],"user_money":"1.00","property_name":"物业名称","npay_point":"45","pay_points":"0","npay_amount":"0","order_sn":"2523291141811216"}

    public HouseInfoEntity houseInf;

    /**
     * A list of houses, distinct from the single houseInf object above, although both use
     * HouseInfoEntity.
     */
    public List<HouseInfoEntity> houseInfo;
    public List<CartInfoEntity> cartInfo;
    public String user_money;
    public String property_name;
    public int npay_point;
    public int pay_points;
    public int npay_amount;
    public String order_sn ;
    /**
     * Top-level owner name, separate from the ownername inside each house or cart entry; it is not
     * in the sample above.
     */
    public String ownername  ;


    public static class HouseInfoEntity {
        public String ownername;
        public int owner_id;
        public int house_id;
        public String house_name;
        /**
         * Defaults to 0 here and to 1 in CartInfoEntity, so an entry keeps its kind's value
         * whenever the reply does not overwrite typeid.
         */
        public int typeid = 0;
    }

    public static class CartInfoEntity {
        public String cartno;
        public int cart_id;
        public int house_id;
        public String ownername;
        public int typeid = 1;
    }



}
