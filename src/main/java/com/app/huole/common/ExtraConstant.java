/*
 * Shared keys and codes. String names for passed values, such as house id, name and cart id, sit
 * beside int request and type codes grouped in nested interfaces. Some codes are written as
 * expressions or in hex, and several groups reuse the same numbers.
 */
package com.app.huole.common;

public interface ExtraConstant {
    String COMMON_INT_EXTRA = "common_int_extra";
    String COMMON_STRING_EXTRA = "common_string_extra";
    String COMMON_DOUBLE_EXTRA = "common_double_extra";
    String COMMON_BOOLEAN_EXTRA = "common_boolean_extra";
    /**
     * 关于类型
     */
    int COMMON_TYPE_DEFAULT = 0;
    String COMMON_HOUSE_ID = "house_id";
    String COMMON_HOUSE_NAME = "house_name";
    String COMMON_NAME = "name";
    String COMMON_OWNER_ID = "id";
    String COMMON_TYPE = "type";
    String COMMON_CART_ID = "cartid";

    public static interface ActivityForResultKey {
        int PAY = 1;
        /**
         * 3*6 evaluates to 18, the same value as ConfirmOrder.type, so a handler switching on the
         * number alone cannot tell the two apart.
         */
        int PAY_FROM_FILL_IH_PHONE = 3*6;
    }
    public static interface BizItem {
        public static final int TAG_TYPE = 0X01;
        public static final int TAG_CITY = 0X02;
        public static final int TAG_SORT = 0X03;
    }

    public static interface UserInfo {
        /**
         * These codes run from 181 to 190 in no fixed order, with CODE_AVATAR set apart at 198.
         */
        public static final int NICK_NAME = 188;
        public static final int HOBBY = 186;
        public static final int ADDRESS = 187;
        public static final int ID_IMG = 185;
        public static final int ID = 184;
        public static final int PHONE = 183;
        public static final int EMAIL = 182;
        public static final int USER_NAME = 181;
        public static final int CONTACT = 189;
        public static final int SHOP_NAME = 190;
        public static final int CODE_AVATAR = 198;
        public static final String code = "code";
        public static final String category = "category";
        public static final String shopInfoKey = "shopInfoKey";

        String userInfoKey = "userInfoResp";


    }

    public static interface ConfirmOrder {
        String shipType = "shipType";
        /**
         * 1 * 3 * 6 also yields 18.
         */
        int type = 1 * 3 * 6;
    }

    public static interface PayFrom {
        /**
         * 0x0064 is 100 and 0x00C6 is 198, the same number as UserInfo.CODE_AVATAR.
         */
        int FROM_FILL_IN_PHONE = 0x0064;
        int FROM_FILL_IN = 0x00C6;
    }

    public static interface FIllInPhone {
        public static final String phone = "phone";
        public static final String fillInPhonePrice = "fillInPhone";
    }

    public static interface Repair {
        public static final int PUBLIC = 0;
        public static final int PRIVATE = 1;
    }

    public static interface Property {

        /**
         * Property uses codes 1 to 7, and CityListFrom reuses 1 to 3 for its own constants, so a
         * value means nothing without knowing which group it came from.
         */
        public static final int PROPERTY = 1;
        public static final int PARKING = 2;
        public static final int ELECTRICTY = 3;
        public static final int WATER = 4;
        public static final int VAPOR = 5;
        public static final int PROPERTYNEW = 6;
        public static final int PARKINGNEW = 7;
    }

    public static interface CityListFrom {
        public static final int WATER_VAPOR_POWER = 1;
        public static final int PROPERTY = 2;
        public static final int AiHuoLe = 3;
    }

    public static interface Bill {
        String billItem = "billItem";
    }

    /**
     * Separate from Constant.Order despite the same simple name; this one holds only string keys.
     */
    public static interface Order {
        String orderType = "orderType";
        String orderSn = "OrderSn";
        String payBackCost = "payBackCost";
        String goodsId = "goodsId";
        String shopList = "shopList";
    }

}
