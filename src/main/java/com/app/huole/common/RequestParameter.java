/*
 * Builds and signs the parameter set for each server call. Each public builder fills a fresh
 * HashMap with named fields, either directly or through a shared helper, and most then pass it to
 * stringSign. One Object-valued map goes to sign instead. Both signing routines add a seconds
 * timestamp, join the values in sorted-key order with a secret, and store the MD5.Md5 digest under
 * "sign". Builders that return a Map hand back the signed map itself, while those that return a
 * String also run it through parserMap, which joins the entries into a URL-encoded key=value query
 * string that getUrl can attach to an address. Three list builders skip signing and encode their
 * fields directly.
 */
package com.app.huole.common;

import com.app.huole.modelparameter.address.AddAddressBean;
import com.app.huole.modelparameter.address.ApplyBizBean;
import com.app.huole.modelparameter.address.BankBindBean;
import com.app.huole.modelparameter.address.DonationBean;
import com.app.huole.modelparameter.complain.ComplainBean;
import com.app.huole.modelparameter.property.AddOwnerBean;
import com.app.huole.modelparameter.property.HousePayBean;
import com.app.huole.modelparameter.repair.AddRepairBean;
import com.app.huole.modelparameter.user.UpdateUserBean;
import com.app.huole.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so every call works on its own freshly built map and
 * nothing is shared between calls.
 */
public class RequestParameter {
    /**
     * Returns the current Unix time in whole seconds as decimal text. Integer division drops the
     * milliseconds, so 1,234,999 ms and 1,234,000 ms both give "1234", and two calls within the
     * same second produce the same value.
     */
    public static String getNewTimeStamp() {
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        return ts;
    }
    public static String getUrl(String url,String parameter){
        // Picks "&" when the URL already has a "?" after its first character, otherwise "?". For
        // example "a/b?x=1" with "y=2" gives "a/b?x=1&y=2", while "a/b" gives "a/b?y=2". A "?" at
        // index 0 counts as absent because indexOf returns 0, which is not greater than 0. The
        // parameter text is appended unchanged, so it must already be encoded, as parserMap output
        // is.
        String temp = url.indexOf("?")>0?"&":"?";
        return String.format("%s%s%s", url,temp,parameter);
    }

    /**
     * 返回拼接字符串
     * @param maps 参数map
     */
    private static String parserMap(HashMap<String, String> maps) {
        StringBuffer buffer = new StringBuffer();
        // Entries come out in HashMap iteration order, not the sorted order used for the
        // signature. Keys are appended as they are and only values go through encodeValue, each
        // pair prefixed with "&".
        for (String key : maps.keySet()) {
            // For a null value encodeValue returns null, which StringBuffer.append writes as the
            // text "null".
            buffer.append("&").append(key).append("=").append(encodeValue(maps.get(key)));
        }
        // Drops the leading "&": {page=2} is built as "&page=2" and returned as "page=2". On an
        // empty map the buffer is empty and substring(1, 0) throws
        // StringIndexOutOfBoundsException; every caller here puts at least one entry first.
        return buffer.substring(1,buffer.length());
    }

    /**
     * Percent-encodes one value as UTF-8 for a query string: URLEncoder turns a space into "+" and
     * "a&b" into "a%26b". The signature is computed on the raw values before this step.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 用于计算签名
     * @param params 参数map
     */
    private static HashMap<String, String> stringSign(HashMap<String, String> params) {
        // The timestamp is put before the key list is built, so it is part of the signed text, and
        // it replaces any timestamp already in the map. The map passed in is changed in place and
        // the same instance is returned.
        params.put("timestamp",getNewTimeStamp());
        String md5Str = "";
        // Sorting uses String natural order by UTF-16 char value, where "_" falls between
        // uppercase and lowercase letters. For example "cart_id" sorts before "cartno" because '_'
        // (95) is less than 'n' (110).
        ArrayList list = new ArrayList();
        for (Object key : params.keySet()) {
            list.add(key);
            System.out.println("key= " + key);
        }
        Collections.sort(list); //按字母排序这个list,这个是从大A开始排序的
        // Only the values are joined, with no keys or separators. With uid="7", sid="3" and
        // timestamp t, the sorted keys are sid, timestamp, uid and the text is "3" + t + "7". A
        // null value adds the text "null" and an empty value adds nothing, so {a="", b="x"} and
        // {a="x", b=""} give the same text.
        for (int i = 0; i < list.size(); i++) {
            Object key = list.get(i);
            md5Str += params.get(key);
        }
        String secret = "YOUR_SIGN_SECRET";
        // The secret goes after all the values, and the whole string is handed to MD5.Md5.
        String sign = MD5.Md5(md5Str + secret);
        // "sign" is stored only after the text is built, so it never covers itself. A
        // caller-supplied "sign" key would be signed and then overwritten, and anything added to
        // the map after this call is not covered by the signature.
        params.put("sign", sign);
        return params;
    }

    /**
     * 用于计算签名
     * @param params 参数map
     */
    private static Map<String,Object> sign(Map<String,Object> params) {
        // Runs the same steps as stringSign for a map with Object values, where += uses each
        // value's toString form and a null shows as "null". Both routines must stay identical in
        // key order, separators and secret placement, or the two kinds of request would be signed
        // differently.
        params.put("timestamp",getNewTimeStamp());
        String md5Str = "";
        ArrayList list = new ArrayList();
        for (Object key : params.keySet()) {
            list.add(key);
            System.out.println("key= " + key);
        }
        Collections.sort(list); //按字母排序这个list,这个是从大A开始排序的
        for (int i = 0; i < list.size(); i++) {
            Object key = list.get(i);
            md5Str += params.get(key);
        }
        String secret = "YOUR_SIGN_SECRET";
        String sign = MD5.Md5(md5Str + secret);
        params.put("sign", sign);
        return params;
    }

    /**
     * 册发布营业
     */
    public static HashMap<String, String> gen(String title, String price,String content,String imglist,String uid, String sid){
        // Signs six caller fields. With the timestamp added, the signed text is the values in key
        // order content, imglist, price, sid, timestamp, title, uid; "timestamp" precedes "title"
        // because 'm' sorts before 't'.
        HashMap<String, String>params=new HashMap<String, String>();
        params.put("title",title);
        params.put("price",price);
        params.put("content",content);
        params.put("imglist",imglist);
        params.put("uid",uid);
        params.put("sid",sid);
        return stringSign(params);
    }
    public static HashMap<String, String> OrderInfo(String uid,String sid,String orderid){
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("uid",uid);
        params.put("sid", sid);
        // The orderid argument goes under "ordersn", with no underscore, whereas other builders
        // use "order_sn".
        params.put("ordersn", orderid);
        return stringSign(params);
    }
    public static Map<String, Object> uploadPhoto(String uid, String sid){
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("uid", uid);
        params.put("sid",sid);

        // The only builder that uses the Object-valued map, so it is signed by sign and returned
        // as Map<String, Object>.
        return sign(params);
    }
    /**
     获取登陆
     */
    public static Map<String, String> getLogin(String phone,String pwd){
        HashMap<String, String>datas=new HashMap<String, String>();
        // The phone argument is sent under the key "username". The declared Map return type still
        // holds the HashMap that stringSign returns.
        datas.put("username",phone);
        datas.put("password", pwd);
        return stringSign(datas);
    }
    /**
     注册
     */
    public static Map<String, String>getRegister(String phone ,String pwd,String code){
        HashMap<String, String>datas=new HashMap<String, String>();
        // Signed in key order code, password, timestamp, username, regardless of the order of
        // these puts.
        datas.put("code",code);
        datas.put("username",phone);
        datas.put("password",pwd);
        return stringSign(datas);
    }
    /**
     修改密码
     */
    public static Map<String, String> ModifyPwd(String oldpwd,String newpwd,String uid,String sid){
        // Both passwords travel as plain values in the same signed map, in key order newpwd,
        // oldpwd, sid, timestamp, uid.
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("oldpwd",oldpwd);
        datas.put("newpwd",newpwd);
        datas.put("uid",uid);
        datas.put("sid",sid);
        return stringSign(datas);
    }
    /**
     违章查询
     */
    public static HashMap<String, String> wz(String city,String hphm,String engineno,String classno,String uid,String sid){
        // Takes the same query fields as the four-argument overload below and adds uid and sid.
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("city",city);
        datas.put("hphm", hphm);
        datas.put("engineno", engineno);
        datas.put("classno",classno);
        datas.put("uid", uid);
        datas.put("sid",sid);
        return stringSign(datas);
    }

    /**
     购物结账评论
     */
    public static String OrderGoodsList(String uid,String sid,String order_sn){
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("uid",uid);
        datas.put("sid",sid);
        datas.put("order_sn",order_sn);
        // Returns the signed fields already joined by parserMap into an encoded query string,
        // including the timestamp and sign entries, in hash order.
        return parserMap(stringSign(datas));
    }

    /**
     * 发送验证码
     */
    private static Map<String, String> getCode(String type, String phone) {
        // Shared helper for the three code-request builders below, which differ only in the fixed
        // type string they pass. It returns the signed map unchanged.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("type", type);
        datas.put("phone", phone);
        return stringSign(datas);
    }

    /**
     忘记支付密码发送验证码
     */
    public static Map<String, String> PayWordChange(String phone){
        // The phone is the only caller input here and in the next two wrappers.
        return getCode("paypwd", phone);
    }
    /**
     注册验证码
     */
    public static Map<String, String>Yanzheng(String phone){
        return getCode("reg", phone);
    }
    /**
     忘记密码验证发送验证码
     */
    public static Map<String, String> resetPwdSendCode(String phone){
        return getCode("findpwd", phone);
    }
    /**
     忘记密码修改
     */
    public static Map<String, String> FindPwd(String phone ,String code,String password){
        HashMap<String, String>datas=new HashMap<String, String>();
        // Unlike ModifyPwd this carries no uid or sid, so only phone and code go with the new
        // password.
        datas.put("phone",phone);
        datas.put("code",code);
        datas.put("password",password);
        return stringSign(datas);
    }
    public static HashMap<String, String> getPointList(String uid,int page) {
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("uid",uid);
        // The int page is turned into decimal text, for example 2 into "2", because the map holds
        // only strings.
        datas.put("page", String.valueOf(page));
        return stringSign(datas);
    }
    /**
     添加地址
     */
    public static HashMap<String, String> addressAdd(AddAddressBean addAddressBean){
        // Copies eight fields straight from the bean. A null field stays in the map as a null
        // value and is signed as the text "null".
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("addressname", addAddressBean.addressname);
        datas.put("province", addAddressBean.province);
        datas.put("city", addAddressBean.city);
        datas.put("district", addAddressBean.district);
        datas.put("address", addAddressBean.address);
        datas.put("zipcode", addAddressBean.zipcode);
        datas.put("mobile", addAddressBean.mobile);
        datas.put("uid",addAddressBean.uid);
        return stringSign(datas);
    }
    /**
     删除地址
     */
    public static HashMap<String, String> delAddress(String uid,String addressid) {
        HashMap<String, String>datas=new HashMap<String, String>();
        // Signed in key order addressid, timestamp, uid.
        datas.put("uid",uid);
        datas.put("addressid",addressid);
        return stringSign(datas);
    }

    /**
     申请加盟商家
     */
    public static HashMap<String, String>applyBiz(ApplyBizBean applyBizBean){
        // Copies twelve bean fields, with the xpoint and ypoint coordinates as text. In signing
        // order "biz_license" comes before "bizname" because '_' sorts before 'n', and "cate_id",
        // "city_id" and "contact" follow in that order.
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("bizname", applyBizBean.bizname);
        datas.put("address", applyBizBean.address);
        datas.put("tel", applyBizBean.tel);
        datas.put("cate_id", applyBizBean.cate_id);
        datas.put("open_time", applyBizBean.open_time);
        datas.put("biz_license", applyBizBean.biz_license);
        datas.put("xpoint",applyBizBean.xpoint);
        datas.put("ypoint",applyBizBean.ypoint);
        datas.put("contact",applyBizBean.contact);
        datas.put("city_id",applyBizBean.city_id);
        datas.put("uid",applyBizBean.uid);
        datas.put("sid",applyBizBean.sid);
        return stringSign(datas);
    }
    /**
     捐赠发布营业
     */
    public static HashMap<String, String> donation(DonationBean donationBean){
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("title", donationBean.title);
        datas.put("content", donationBean.content);
        datas.put("take_ts", donationBean.take_ts);
        datas.put("phone", donationBean.phone);
        datas.put("desc", donationBean.desc);
        datas.put("address", donationBean.address);
        // Concatenating with "" converts isanonymous to text whether it is a primitive or an
        // object, and a null object becomes "null".
        datas.put("isanonymous", donationBean.isanonymous+"");
        datas.put("uid", donationBean.uid);
        datas.put("sid", donationBean.sid);
        return stringSign(datas);
    }

    /**
     服务预约
     */
    public static HashMap<String, String> yueyu(String sid,String goods_id,String datetime,String phone,String desc,String isserver,String uid){
        // Each of the seven arguments maps one to one onto a key of the same name.
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("sid", sid);
        datas.put("goods_id", goods_id);
        datas.put("datetime", datetime);
        datas.put("phone", phone);
        datas.put("desc", desc);
        datas.put("uid", uid);
        datas.put("isserver",isserver);
        return stringSign(datas);
    }
    /**
     绑定银行卡
     */
    public static HashMap<String, String> bankBind(BankBindBean bankBindBean){
        // Carries uid but no sid, like addressAdd.
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("bankname", bankBindBean.bankname);
        datas.put("bankno", bankBindBean.bankno);
        datas.put("cret_id", bankBindBean.cret_id);
        datas.put("true_name", bankBindBean.true_name);
        datas.put("uid", bankBindBean.uid);
        return stringSign(datas);
    }

    /**
     结算
     */
    public static HashMap<String, String> checkOut(String keys, String uid, String sid){
        HashMap<String, String> datas = new HashMap<String, String>();
        // The keys argument is sent as a single value under "keys", so any list it carries must
        // already be packed into one string by the caller.
        datas.put("keys", keys);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     提交订单
     */
    public static HashMap<String, String> orderSubmit(String keys, String addressid, String delivery_id, String uid, String sid){
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("keys", keys);
        datas.put("addressid", addressid);
        // The payment type is fixed to "0" here and is not a parameter.
        datas.put("pay_type", "0");
        datas.put("delivery_id", delivery_id);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     支付接口
     */
    public static HashMap<String, String> pay(String order_sn, int iswallet, String uid , String sid, String wallet_pwd, String order_type, String m_type, String payCode){
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("order_sn", order_sn);
        // The int flag becomes text, so walletPay's 1 is sent as "1". The caller's payCode goes
        // under "pay_code".
        datas.put("iswallet", String.valueOf(iswallet));
        datas.put("order_type", order_type);
        datas.put("pay_code", payCode);
        datas.put("wallet_pwd", wallet_pwd);
        datas.put("m_type", m_type);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     支付接口
     */
    public static HashMap<String, String> walletPay(String order_sn, String uid , String sid, String wallet_pwd, String order_type, String m_type){
        // Routes through pay with the flag 1 and pay code "wallet", so wallet_pwd is included and
        // signed.
        return pay(order_sn, 1, uid, sid, wallet_pwd, order_type, m_type, "wallet");
    }

    /**
     支付接口
     */
    public static HashMap<String, String> aliPay(String order_sn, String uid , String sid, String order_type, String m_type){
        // Builds the same keys as pay except wallet_pwd, which is left out entirely rather than
        // sent empty. The flag is "0" and pay_code is "alipay".
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("order_sn", order_sn);
        datas.put("iswallet", String.valueOf(0));
        datas.put("order_type", order_type);
        datas.put("pay_code", "alipay");
        datas.put("m_type", m_type);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     支付接口
     */
    public static HashMap<String, String> weixinPay(String order_sn, String uid , String sid, String order_type, String m_type){
        // Identical to aliPay except that pay_code is "wxchat".
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("order_sn", order_sn);
        datas.put("iswallet", String.valueOf(0));
        datas.put("order_type", order_type);
        datas.put("pay_code", "wxchat");
        datas.put("m_type", m_type);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     设置支付密码
     */
    public static HashMap<String, String> setPayPwd(String codenum, String paypwd, String loginpwd, String uid,
                                                    String sid) {
        HashMap<String, String> datas = new HashMap<String, String>();
        // codenum is sent under "code", and the login password travels with the new pay password
        // in one signed map.
        datas.put("code", codenum);
        datas.put("paypwd", paypwd);
        datas.put("loginpwd", loginpwd);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     * Sends the phone as "phoneno" and the number as "cardnum".
     */
    public static HashMap<String, String> hf(String phone, String number) {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("phoneno", phone);
        datas.put("cardnum", number);
        return stringSign(datas);
    }

    /**
     * Builds the same two keys as hf, so the two maps differ only by timestamp and signature.
     */
    public static HashMap<String, String> jhAddOrder(String phone, String number) {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("phoneno", phone);
        datas.put("cardnum", number);
        return stringSign(datas);
    }

    /**
     * Takes the wallet flag as text, "1" or "0", and the three wrappers below differ only in that
     * flag and the pay code.
     */
    private static HashMap<String, String> jhPay(String phone, String number, String isWallet,
                                                 String wallet_pwd,String pay_code, String orderSn,
                                                 String uid,String sid) {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("phoneno", phone);
        datas.put("cardnum", number);
        datas.put("iswallet", isWallet);
        datas.put("wallet_pwd", wallet_pwd);
        datas.put("pay_code", pay_code);
        datas.put("order_sn", orderSn);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    public static HashMap<String, String> jhWalletPay(String phone, String number, String wallet_pwd, String orderSn,
            String uid, String sid) {
        // Flag "1" with pay code "wallet".
        return jhPay(phone, number, "1", wallet_pwd, "wallet", orderSn, uid, sid);
    }

    public static HashMap<String, String> jhAliPay(String phone, String number, String wallet_pwd, String orderSn,
                                                     String uid, String sid) {
        // Flag "0" with pay code "alipay"; wallet_pwd is still passed through, so it is part of
        // the map and the signature even here.
        return jhPay(phone, number, "0", wallet_pwd, "alipay", orderSn, uid, sid);
    }

    public static HashMap<String, String> jhWeiXinPay(String phone, String number, String wallet_pwd, String orderSn,
                                                     String uid, String sid) {
        // Flag "0" with pay code "wxchat"; wallet_pwd is passed through as in jhAliPay.
        return jhPay(phone, number, "0", wallet_pwd, "wxchat", orderSn, uid, sid);
    }

    /**
     违章查询
     */
    public static HashMap<String, String> wz(String city,String hphm,String engineno,String classno){
        // Same query fields as the six-argument wz but without uid and sid.
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("city", city);
        datas.put("hphm", hphm);
        datas.put("engineno", engineno);
        datas.put("classno",classno);
        return stringSign(datas);
    }

    /**
     充值
     */
    public static HashMap<String, String> recharge(String uid, String sid, String amount, String pay_code){
        // amount and pay_code are passed through as text exactly as given.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("amount", amount);
        datas.put("pay_code", pay_code);
        return stringSign(datas);
    }

    /**
     物业费列表
     */
    public static HashMap<String, String> houseOwner(String uid, String sid){
        // The smallest session map: uid, sid, then timestamp and sign.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        return stringSign(datas);
    }

    /**
     * Adds owner_id to the uid and sid pair.
     */
    public static HashMap<String, String> houseOwnerInfo(String uid, String sid, String owner_id){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("owner_id", owner_id);
        return stringSign(datas);
    }

    /**
     * Adds cart_id to the uid and sid pair.
     */
    public static HashMap<String, String> cartOwnerInfo(String uid, String sid, String cart_id){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("cart_id", cart_id);
        return stringSign(datas);
    }

    public static HashMap<String, String> propertyOwnerPay(String uid, String sid, String third_id, String house_id,
                                                           String price){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("third_id", third_id);
        datas.put("house_id", house_id);
        datas.put("price", price);
        // type is fixed to "1" and the amount goes under "price". cartOwnerPay below fixes type
        // "2" and sends "point" instead.
        datas.put("type", "1");
        return stringSign(datas);
    }

    public static HashMap<String, String> cartOwnerPay(String uid, String sid, String third_id, String house_id,
                                                            String point){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("third_id", third_id);
        datas.put("house_id", house_id);
        datas.put("point", point);
        // Fixed type "2" together with "point" marks this apart from propertyOwnerPay, whose other
        // keys match.
        datas.put("type", "2");
        return stringSign(datas);
    }

    /**
     小区列表
     */
    public static HashMap<String, String> house_list(String uid, String sid, String cityid){
        // cityid is sent alongside the session pair.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("cityid", cityid);
        return stringSign(datas);
    }

    /**
     楼盘
     */
    public static HashMap<String, String> house_type(String uid, String sid, String house_id){
        // house_id is sent alongside the session pair.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("house_id", house_id);
        return stringSign(datas);
    }

    /**
     申请物业服务
     */
    public static HashMap<String, String> addOwner(AddOwnerBean addOwner){
        // Copies seven bean fields, with the bean's house_type under the key "house_type".
        HashMap<String, String> datas = new HashMap<>();
        datas.put("true_name", addOwner.true_name);
        datas.put("phone", addOwner.phone);
        datas.put("cret_id", addOwner.cret_id);
        datas.put("house_type", addOwner.house_type);
        datas.put("house_id", addOwner.house_id);
        datas.put("uid", addOwner.uid);
        datas.put("sid", addOwner.sid);
        return stringSign(datas);
    }

    /**
     申请车位服务
     */
    public static HashMap<String, String> addCarFee(AddOwnerBean addOwner){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("true_name", addOwner.true_name);
        datas.put("phone", addOwner.phone);
        datas.put("cret_id", addOwner.cret_id);
        // Takes the value for "cartno" from the bean's house_type field. The other keys match
        // addOwner.
        datas.put("cartno", addOwner.house_type);
        datas.put("house_id", addOwner.house_id);
        datas.put("uid", addOwner.uid);
        datas.put("sid", addOwner.sid);
        return stringSign(datas);
    }

    /**
     用户缴纳物业费
     */
    public static HashMap<String, String> housePay(HousePayBean housePay){
        // All seven values come from the bean, including type, unlike the fixed type of
        // propertyOwnerPay. The map has no uid or sid.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("owner_id", housePay.owner_id);
        datas.put("house_id", housePay.house_id);
        datas.put("price", housePay.price);
        datas.put("begin_ts", housePay.begin_ts);
        datas.put("end_ts", housePay.end_ts);
        datas.put("point", housePay.point);
        datas.put("type", housePay.type);
        return stringSign(datas);
    }

    /**
     报修
     */
    public static HashMap<String, String> addRepair(AddRepairBean bean){
        // Copies six bean fields one to one.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("content", bean.content);
        datas.put("house_id", bean.house_id);
        datas.put("phone", bean.phone);
        datas.put("title", bean.title);
        datas.put("uid", bean.uid);
        datas.put("sid", bean.sid);
        return stringSign(datas);
    }

    /**
     更新个人信息
     */
    public static HashMap<String, String> updateUserInfo(UpdateUserBean bean){
        // Eight profile fields from the bean, with no uid or sid. Null fields are signed as
        // "null".
        HashMap<String, String> datas = new HashMap<>();
        datas.put("email", bean.email);
        datas.put("nickname", bean.nickname);
        datas.put("ico", bean.ico);
        datas.put("address", bean.address);
        datas.put("phone", bean.phone);
        datas.put("hobby", bean.hobby);
        datas.put("cert_id", bean.cert_id);
        datas.put("cert_pic", bean.cert_pic);
        return stringSign(datas);
    }

    /**
     收藏商品
     */
    public static HashMap<String, String> addCollectGoods(String uid, String sid, String goods_id){
        // Adds goods_id to the session pair.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("goods_id", goods_id);
        return stringSign(datas);
    }

    /**
     现金提现
     */
    public static HashMap<String, String> walletCash(String uid, String sid, String price, String password){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("price", price);
        // The password goes under "password", while walletTrain below sends its password under
        // "paypwd" and adds a username.
        datas.put("password", password);
        return stringSign(datas);
    }

    /**
     现金提现
     */
    public static HashMap<String, String> walletTrain(String uid, String sid, String price, String username,
                                                      String password){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("username", username);
        datas.put("price", price);
        // The method's password parameter is stored under the key "paypwd".
        datas.put("paypwd", password);
        return stringSign(datas);
    }

    /**
     投诉
     */
    public static HashMap<String, String> addHouseComplain(ComplainBean bean){
        // Carries property_id, whereas addComplain below carries order_sn in its place. The other
        // keys match.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", bean.uid);
        datas.put("sid", bean.sid);
        datas.put("title", bean.title);
        datas.put("desc", bean.desc);
        datas.put("phone", bean.phone);
        datas.put("imglist", bean.imglist);
        datas.put("property_id", bean.property_id);
        datas.put("meo", bean.meo);
        return stringSign(datas);
    }

    /**
     * Adds id to the session pair.
     */
    public static HashMap<String, String> userPointDel(String uid,String sid, String id) {
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("uid",uid);
        datas.put("sid",sid);
        datas.put("id",id);
        return stringSign(datas);
    }

    /**
     验证验证码
     */
    public static HashMap<String, String> verfiedCode(String uid,String sid, String code) {
        HashMap<String, String>datas=new HashMap<String, String>();
        datas.put("uid",uid);
        datas.put("sid",sid);
        // Adds code to the session pair.
        datas.put("code",code);
        return stringSign(datas);
    }

    public static HashMap<String, String> commentAddGoods(String uid, String sid, String order_sn, String goods_id,
                                                          String content, int rank){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("order_sn", order_sn);
        datas.put("goods_id", goods_id);
        datas.put("content", content);
        // The int rank is converted to text, for example 5 into "5".
        datas.put("rank", String.valueOf(rank));
        return stringSign(datas);
    }

    public static HashMap<String, String> addComplain(ComplainBean bean){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", bean.uid);
        datas.put("sid", bean.sid);
        datas.put("title", bean.title);
        datas.put("desc", bean.desc);
        // Identifies the complaint by order_sn rather than property_id.
        datas.put("order_sn", bean.order_sn);
        datas.put("imglist", bean.imglist);
        datas.put("meo", bean.meo);
        return stringSign(datas);
    }

    public static HashMap<String, String> shipped(String uid, String sid, String order_sn){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        datas.put("sid", sid);
        // Adds order_sn to the session pair.
        datas.put("order_sn", order_sn);
        return stringSign(datas);
    }

    public static HashMap<String, String> getCityListById(String cityid){
        HashMap<String, String> datas = new HashMap<>();
        // A single field plus timestamp and sign.
        datas.put("cityid", cityid);
        return stringSign(datas);
    }

    public static HashMap<String, String> getArticleList(int page, String typeId){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("page", String.valueOf(page));
        // keyword and order are present with empty values, so they add nothing to the signed text.
        // sort is fixed to "desc".
        datas.put("keyword", "");
        datas.put("order", "");
        datas.put("typeid", typeId);
        datas.put("sort", "desc");
        return stringSign(datas);
    }

    public static String getGoodsList(String uid, String page){
        HashMap<String, String> datas = new HashMap<>();
        // The signed map holds page, timestamp and sign, and parserMap joins them into a query
        // string.
        datas.put("page", page);
        return parserMap(stringSign(datas));
    }

    public static String getGoodsDetail(String goods_id){
        HashMap<String, String> datas = new HashMap<>();
        // goods_id only, signed and joined.
        datas.put("goods_id", goods_id);
        return parserMap(stringSign(datas));
    }

    public static String getShopCate(String goods_id){
        HashMap<String, String> datas = new HashMap<>();
        // Same map as getGoodsDetail under the same key.
        datas.put("goods_id", goods_id);
        return parserMap(stringSign(datas));
    }

    public static String getBizList(String page, String typeid, String order, String lat, String lng, String nearby,
                                    String keyword,String cityId,String street_id){
        HashMap<String, String> datas = new HashMap<>();
        // Nine query fields passed through as given. A null argument appears as "null" in both the
        // signed text and the query.
        datas.put("page", page);
        datas.put("typeid", typeid);
        datas.put("order", order);
        datas.put("lat", lat);
        datas.put("lng", lng);
        datas.put("nearby", nearby);
        datas.put("keyword", keyword);
        datas.put("cityid", cityId);
        datas.put("street_id", street_id);
        return parserMap(stringSign(datas));
    }

    public static String getBizDetail(String sid){
        HashMap<String, String> datas = new HashMap<>();
        // sid only, signed and joined.
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String getUserInfo(String uid){
        HashMap<String, String> datas = new HashMap<>();
        // uid only, signed and joined.
        datas.put("uid", uid);
        return parserMap(stringSign(datas));
    }

    public static String getCart(String goodsId,String uid){
        HashMap<String, String> datas = new HashMap<>();
        // goods_id and uid, with no action field.
        datas.put("goods_id", goodsId);
        datas.put("uid", uid);
        return parserMap(stringSign(datas));
    }

    public static String addCart(String goodsId,String uid, String number){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("goods_id", goodsId);
        datas.put("uid", uid);
        // action "add" here, "upd" in jianCart and "del" in shanCart, with otherwise identical
        // fields.
        datas.put("action", "add");
        datas.put("num", number);
        return parserMap(stringSign(datas));
    }

    public static String fuckThat(String goodsId){
        HashMap<String, String> datas = new HashMap<>();
        // Places the argument under the single key "r".
        datas.put("r", goodsId);
        return parserMap(stringSign(datas));
    }

    public static String returnPayMoney(String order_sn, String return_descript, String uid, String sid){
        // return_descript is free text, so parserMap encodes it and spaces are sent as "+".
        HashMap<String, String> datas = new HashMap<>();
        datas.put("order_sn", order_sn);
        datas.put("return_descript", return_descript);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String jianCart(String goodsId,String uid, String number){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("goods_id", goodsId);
        datas.put("uid", uid);
        // Same fields as addCart with action "upd".
        datas.put("action", "upd");
        datas.put("num", number);
        return parserMap(stringSign(datas));
    }

    public static String shanCart(String goodsId,String uid,String number){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("goods_id", goodsId);
        datas.put("uid", uid);
        // Same fields as addCart with action "del".
        datas.put("action", "del");
        datas.put("num", number);
        return parserMap(stringSign(datas));
    }

    public static String collectionDele(String idstr,String type,String uid){
        HashMap<String, String> datas = new HashMap<>();
        // idstr is sent as one value under "id", whatever list format the caller built.
        datas.put("id", idstr);
        datas.put("uid", uid);
        datas.put("type", type);
        return parserMap(stringSign(datas));
    }

    public static String getMessageList(int page,String uid,String sid){
        HashMap<String, String> datas = new HashMap<>();
        // page is converted to text before signing.
        datas.put("page", String.valueOf(page));
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String getMessageDelete(String msgid,String uid,String sid){
        HashMap<String, String> datas = new HashMap<>();
        // msgid with the session pair, the same keys as getMessageDetail.
        datas.put("msgid", msgid);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String getMessageDetail(String msgid,String uid,String sid){
        HashMap<String, String> datas = new HashMap<>();
        // Same fields as getMessageDelete.
        datas.put("msgid", msgid);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String getAddress(String uid){
        HashMap<String, String> datas = new HashMap<>();
        // uid only; getBizInfo below builds the same map.
        datas.put("uid", uid);
        return parserMap(stringSign(datas));
    }

    public static String getBizInfo(String uid){
        HashMap<String, String> datas = new HashMap<>();
        // Same single uid field as getAddress.
        datas.put("uid", uid);
        return parserMap(stringSign(datas));
    }

    public static String getBillList(String uid,String page){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("uid", uid);
        // page stays a String here, unlike the int page of the other list builders.
        datas.put("page", page);
        return parserMap(stringSign(datas));
    }

    public static String getBillDetail(String mid,String uid,String sid){
        HashMap<String, String> datas = new HashMap<>();
        // mid with the session pair.
        datas.put("mid", mid);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String getCityList(String uid){
        HashMap<String, String> datas = new HashMap<>();
        // Places its argument under the key "mid".
        datas.put("mid", uid);
        return parserMap(stringSign(datas));
    }

    public static String commentList(int page, String uid, String sid, String goods_id){
        HashMap<String, String> datas = new HashMap<>();
        // page is converted to text, then goods_id is added.
        datas.put("page", String.valueOf(page));
        datas.put("uid", uid);
        datas.put("sid", sid);
        datas.put("goods_id", goods_id);
        return parserMap(stringSign(datas));
    }

    public static String userOrderList(int page, String type, String uid, String sid){
        HashMap<String, String> datas = new HashMap<>();
        // Same fields as bizOrderList below.
        datas.put("page", String.valueOf(page));
        datas.put("type", type);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String bizOrderList(int page, String type, String uid, String sid){
        HashMap<String, String> datas = new HashMap<>();
        // Same fields as userOrderList.
        datas.put("page", String.valueOf(page));
        datas.put("type", type);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String wzCityList(String key){
        HashMap<String, String> datas = new HashMap<>();
        // Places its argument under the key "sid".
        datas.put("sid", key);
        return parserMap(stringSign(datas));
    }

    public static String couponList(int page, String uid, String sid){
        HashMap<String, String> datas = new HashMap<>();
        // page is converted to text, with the session pair.
        datas.put("page", String.valueOf(page));
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }


    public static String goodsListBook(int page, String isCountry, String isBook){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("page", String.valueOf(page));
        datas.put("iscountry", isCountry);
        datas.put("isbooking", isBook);
        // Not signed: the map goes straight to parserMap, so the query has no timestamp or sign
        // entry.
        return parserMap(datas);
    }

    public static String goodsList(int page, String businessType,
                                   String order, String keyword,String ismarket,String cityid,
                                   String sellerId,String nearby,String street_id){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("page", String.valueOf(page));
        datas.put("typeid", businessType);
        datas.put("order", order);
        datas.put("keyword", keyword);
        datas.put("nearby", nearby);
        datas.put("ismarket", ismarket);
        datas.put("cityid",cityid);
        datas.put("seller_id", sellerId);
        datas.put("street_id", street_id);
        // Not signed, like goodsListBook. The nine fields are encoded and joined directly.
        return parserMap(datas);
    }

    public static String huole(int page, String keyword,String cityid){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("page", String.valueOf(page));
        datas.put("keyword", keyword);
        datas.put("cityid", cityid);
        // Not signed. ismarket is fixed to "0" with page, keyword and cityid.
        datas.put("ismarket", "0");
        return parserMap(datas);
    }

    public static String regionList(String areaid){
        HashMap<String, String> datas = new HashMap<>();
        datas.put("areaid", areaid);
        // areaid only, signed and joined.
        return parserMap(stringSign(datas));
    }

    public static String collectGoodsList(int page, String uid, String sid){
        HashMap<String, String> datas = new HashMap<>();
        // page is converted to text, with the session pair.
        datas.put("page", String.valueOf(page));
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String walletList(int page, String uid, String sid){
        HashMap<String, String> datas = new HashMap<>();
        // Same shape as collectGoodsList.
        datas.put("page", String.valueOf(page));
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }

    public static String orderDetail(String order_sn,String uid,String sid){
        HashMap<String, String> datas = new HashMap<>();
        // order_sn with the session pair, signed and joined into a query string.
        datas.put("order_sn", order_sn);
        datas.put("uid", uid);
        datas.put("sid", sid);
        return parserMap(stringSign(datas));
    }
}
