/*
 * Groups app-wide constants in nested interfaces: int codes for news categories, business types
 * and goods types, and string keys such as "order_id", "type" and "data_id".
 */
package com.app.huole.common;

public interface Constant {

    public static interface NewsFlash {

        int CommunityNews = 0;
        int GovernmentNews = 1;
        int GovernmentInfo = 2;
        int PropertyNews = 3;
    }

    /**
     * Shares its simple name with ExtraConstant.Order, so references need the outer interface to
     * say which one is meant.
     */
    public static interface Order {

        interface extra {
            String DATA_BK_ORDER_ID = "order_id";
            String DATA_BK_ORDER_TYPE = "order_type";
        }

    }

    public static interface BusinessType {
        String KEY = "type";
        String dataId = "data_id";
        String goodtitle = "goodtitle";
        public static final int NEAR_BUSINESS = 0;
        public static final int RENOVATION = 1;
        public static final int HOUSE_KEEPING = 2;
        public static final int HOME_TUTOR = 3;
        public static final int TRAVEL = 4;
        public static final int WEIXIU = 5;

        public static final int DEFAULT_MARKET_FLAG = 1;

        public static final int SELLERID = 12;

    }

    public static interface GoodsType {
        /**
         * GoodsType codes start at 20 and skip 21, which keeps them clear of the BusinessType
         * range 0 to 5.
         */
        public static final int GOODS = 20;
        public static final int MARKET = 22;
        public static final int CONTRY = 23;
        public static final int SHANGPIN = 24;
        public static final int SEARCH = 25;
        public static final int ALLITEM = 26;//全部而来的
    }

    public static interface UserOrderType {
        String pay = "pay";
        String delivery = "delivery";
        String all = "";
        String comment = "comment";
    }

}
