/*
 * Endpoint address table. BaseUrl is read from a JVM system property with a built-in default, and
 * each nested interface derives its request addresses from it by concatenation or through
 * TextUtil.getString. All fields are static final and computed during class initialization, so
 * their values are fixed after first access. testUrl stands alone and does not depend on BaseUrl.
 */
package com.app.huole.common;

import com.app.huole.utils.TextUtil;

public interface ServerUrl {
    /**
     * Because this calls System.getProperty, it is not a compile-time constant and is not inlined
     * into other classes. The property must be set before ServerUrl is first initialized, or the
     * default stays for the life of the process.
     */
    String BaseUrl = System.getProperty("huole.server", "http://api.shop.example/");
     String testUrl = "http://203.0.113.10:11139/CrmEmployeeService.svc/Login";
    /**
     * Touching any field of a nested interface initializes that interface, which in turn
     * initializes ServerUrl and reads the property.
     */
    interface  User {
        /**
         * The + entries append paths with no separator, so BaseUrl needs a trailing slash. With a
         * base ending in "/", Login is that base followed by "user/login".
         */
        String Login = ServerUrl.BaseUrl + "user/login";
        String Yanzheng = ServerUrl.BaseUrl + "common/sendcode";
        String Regist = ServerUrl.BaseUrl + "user/reg";
        String FindPwd = ServerUrl.BaseUrl + "passwd/find";
        String ModifyPwd = ServerUrl.BaseUrl + "user/updpasswd";
        String userInfo = ServerUrl.BaseUrl + "user/info";
        /**
         * Some entries go through TextUtil.getString instead of +, and the two styles are mixed
         * within this interface.
         */
        String updateUserInfo = TextUtil.getString(ServerUrl.BaseUrl,"user/info/update");
        String userMessageList = ServerUrl.BaseUrl + "user/msglist";
        String userMessageDelete = ServerUrl.BaseUrl + "user/msg/del";
        String userMessageDetail = ServerUrl.BaseUrl + "user/msgdetail";//消息中心接口
        /**
         * User.orderList and Biz.orderList share a field name but point at different paths,
         * user/orderlist and biz/orderlist.
         */
        String orderList = ServerUrl.BaseUrl + "user/orderlist";//订单中心接口
        String orderBizStatus = TextUtil.getString(ServerUrl.BaseUrl,"biz/status");
        String orderDetail = TextUtil.getString(ServerUrl.BaseUrl,"user/orderdetail");
        String userCouponList  = TextUtil.getString(ServerUrl.BaseUrl,"user/couponslist");
        String bookingGood = ServerUrl.BaseUrl + "booking/add";//预约上门
        String collectGoods = ServerUrl.BaseUrl + "user/collect/goods"; //收藏商品
        String collectShops = ServerUrl.BaseUrl + "user/collect/biz";  //收藏商家
        /**
         * This addGoods and comment.addGoods also share a name with different paths.
         */
        String addGoods = ServerUrl.BaseUrl + "user/collect/addgoods";  //加入收藏
        String timeArray =  ServerUrl.BaseUrl + "common/gettime";//时间段


        String userAddress = ServerUrl.BaseUrl + "user/addresslist";
        String userAddressDel = ServerUrl.BaseUrl + "user/address/del";
        String addressUpdate = ServerUrl.BaseUrl + "user/address/upd";
        String userAddressAdd = ServerUrl.BaseUrl + "user/address/add";
        String userBank = ServerUrl.BaseUrl + "user/bank";
        String userBankBind = ServerUrl.BaseUrl + "user/bank/bind";
        String userMoneyDetail = ServerUrl.BaseUrl + "user/moneylogdetail";
        String userMoneyLog = ServerUrl.BaseUrl + "user/moneylog";
        String userPoints = ServerUrl.BaseUrl + "user/point";
        String userPointDel = ServerUrl.BaseUrl + "user/point/del";
        String userDonation = ServerUrl.BaseUrl + "user/donation";
    }
    interface  Common {
        String regionList = ServerUrl.BaseUrl + "common/regionlist";
        String deliveryList = ServerUrl.BaseUrl + "common/deliverylist";
        String cityList = ServerUrl.BaseUrl + "common/citylist";
        String goodCategor = BaseUrl+"/common/index/cates";
        String UploadPhoto = ServerUrl.BaseUrl + "common/upload";
        String commentList = ServerUrl.BaseUrl + "comment/list";
        String verifycode = ServerUrl.BaseUrl + "common/verifycode";

        String indexAds = ServerUrl.BaseUrl + "common/index/ads";


    }
    interface  Biz {
        String bizCateList = TextUtil.getString(ServerUrl.BaseUrl,"biz/catelist");
        /**
         * Biz mixes both building styles as well; only bizCateList and orderList use
         * TextUtil.getString.
         */
        String bizInfo = ServerUrl.BaseUrl + "biz/info";
        String bizInfoupdate = ServerUrl.BaseUrl + "biz/update";
        String bizDetail = ServerUrl.BaseUrl + "biz/detail";
        String bizList = ServerUrl.BaseUrl + "biz/list";
        String bizApplay = ServerUrl.BaseUrl + "biz/apply"; //申请入驻
        String bizCollect = ServerUrl.BaseUrl + "user/collect/addbiz"; //收藏商家
        String orderList = TextUtil.getString(ServerUrl.BaseUrl,"biz/orderlist");//物业订单
    }
    interface  Goods {
        String goodsDetail = ServerUrl.BaseUrl + "goods/detail";
        String goodsList = ServerUrl.BaseUrl + "goods/list";
        /**
         * goodsCategorys and cateList are built from the same two parts, so they hold equal
         * strings.
         */
        String goodsCategorys = ServerUrl.BaseUrl + "goods/catelist";
        /**
         * shopCategorys uses +, while Biz.bizCateList passes the same path to TextUtil.getString.
         */
        String shopCategorys = ServerUrl.BaseUrl + "biz/catelist";
        String cart = ServerUrl.BaseUrl + "goods/cart";
        String checkout = ServerUrl.BaseUrl + "goods/checkout";
        String orderGoodsList = ServerUrl.BaseUrl + "order/goodslist";
        String returnMoeny = ServerUrl.BaseUrl + "user/orderrefund";//退款申请
        String delCollection = ServerUrl.BaseUrl + "user/collect/del";//删除收藏


        String cateList = ServerUrl.BaseUrl + "goods/catelist";
    }
    interface  Order {
        /**
         * Third interface named Order among these constants, next to Constant.Order and
         * ExtraConstant.Order, so refer to it as ServerUrl.Order.
         */
        String orderSubmit = ServerUrl.BaseUrl + "order/submit";
        String orderShipped = ServerUrl.BaseUrl + "user/orderconfirm";//确认收货
        String orderCanceled = ServerUrl.BaseUrl + "user/ordercancel";//取消订单
        String addComplain = ServerUrl.BaseUrl + "order/addcomplain";//投诉
    }

    interface  Pay {
        /**
         * pay sits directly under the base with no sub-path, while setPayPwd extends it to
         * pay/setpwd.
         */
        String pay = ServerUrl.BaseUrl + "pay";
        String setPayPwd = ServerUrl.BaseUrl + "pay/setpwd";
    }
    interface  QCCode {
        String OrderInfo = ServerUrl.BaseUrl + "qrcode/getorder";
        String gen = ServerUrl.BaseUrl + "qrcode/gen";
    }
    interface  article {
        String articleList = ServerUrl.BaseUrl + "article/list";
        String articleDetail = ServerUrl.BaseUrl + "article/detail";
    }
    interface  repair {
        String addReapir = TextUtil.getString(ServerUrl.BaseUrl,"repair/add");
    }

    interface  comment {
        String addGoods = ServerUrl.BaseUrl + "comment/addgoods";
        /**
         * verifytuan is grouped under comment, but its path is under biz/.
         */
        String verifytuan = ServerUrl.BaseUrl + "biz/verifytuan";//团购验证码
    }

    interface  Wallet {
        String walletTrans = ServerUrl.BaseUrl + "wallet/trans";
        String walletCash = ServerUrl.BaseUrl + "wallet/cash";
        String walletCashList = ServerUrl.BaseUrl + "wallet/cashlist";
    }

    interface  house {

        String houseList = TextUtil.getString(ServerUrl.BaseUrl,"house/list");
        String houseType = TextUtil.getString(ServerUrl.BaseUrl,"house/type");
        String housePay = TextUtil.getString(ServerUrl.BaseUrl,"house/pay");

        String addOwner = TextUtil.getString(ServerUrl.BaseUrl,"house/addowner");
        String addCarfee = TextUtil.getString(ServerUrl.BaseUrl,"house/addcart");
        String getOwner = TextUtil.getString(ServerUrl.BaseUrl,"house/getowner");
        String addcomplain = TextUtil.getString(ServerUrl.BaseUrl,"house/addcomplain");
        String getOwnerInfo = TextUtil.getString(ServerUrl.BaseUrl,"house/getbill");
        String getCartInfo = TextUtil.getString(ServerUrl.BaseUrl,"house/cart/getbill");
        /**
         * getCartPay is built from the same arguments as housePay.
         */
        String getCartPay = TextUtil.getString(ServerUrl.BaseUrl,"house/pay");
    }


    interface  HF {
        String jh = TextUtil.getString(ServerUrl.BaseUrl,"jh/mobile"); //话费
        String wz = TextUtil.getString(ServerUrl.BaseUrl,"jh/wz");  //违章
        String wzCityList = TextUtil.getString(ServerUrl.BaseUrl,"jh/wz/citylist");  //违章城市
        String jhPay = TextUtil.getString(ServerUrl.BaseUrl,"jh/pay/mobile");
        String addOrder = TextUtil.getString(ServerUrl.BaseUrl,"jh/mobile/addorder");
        /**
         * rechange sits at the base root, outside the jh/ prefix that the other HF entries use.
         */
        String rechange = TextUtil.getString(ServerUrl.BaseUrl,"rechange");

    }
}
