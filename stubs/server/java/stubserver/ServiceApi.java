/*
 * Registers community-service endpoints and keeps their results in memory, prepending bookings and
 * donations to lists and storing top-up and recharge orders under a number built from the current
 * time and store.nextId(). A top-up is quoted and ordered for the carrier whose prefix matches the
 * number. It is then either paid from the wallet through checkPayPassword and addMoney, or
 * answered with payment parameters. Recharge orders only get such parameters and stay unpaid here.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Community services: time slots, home-service bookings, donations, phone top-up (carrier from the number's
 * prefix), wallet recharge orders, traffic-violation lookup (data.json vehicles) and wallet transfers.
 */
public class ServiceApi {
    private final Store store;
    /** id, uid, shop_id, goods_id, datetime, phone, desc, isserver, status, created_at */
    public final List<Map<String, Object>> bookings = new ArrayList<>();
    /** id, uid, title, content, take_ts, phone, address, desc, isanonymous, created_at */
    public final List<Map<String, Object>> donations = new ArrayList<>();
    /** phone top-up orders by order_sn: phoneno, cardnum, carrier, inprice, status, uid once paid */
    public final Map<String, Map<String, Object>> mobileOrders = new LinkedHashMap<>();
    /** wallet recharge orders by order_sn: uid, amount, pay_code, status */
    public final Map<String, Map<String, Object>> recharges = new LinkedHashMap<>();

    ServiceApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("common/gettime", this::times);
        server.on("booking/add", this::booking);
        server.on("user/donation", this::donation);
        server.on("jh/mobile", this::mobileQuote);
        server.on("jh/mobile/addorder", this::mobileOrder);
        server.on("jh/pay/mobile", this::mobilePay);
        server.on("rechange", this::recharge);
        server.on("jh/wz/citylist", this::wzCities);
        server.on("jh/wz", this::wz);
        server.on("wallet/trans", this::transfer);
    }

    private String orderSn() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + store.nextId();
    }

    private static void phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Req.Fail(1, "请输入正确的手机号");
        }
    }

    /** The pick-up and booking slots, each an object holding its "time", as in TimeResponse's sample. */
    private Object times(Req req) {
        store.user(req);
        List<Map<String, String>> lists = new ArrayList<>();
        for (JsonElement e : store.list("time_slots")) {
            lists.add(Collections.singletonMap("time", e.getAsString()));
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    /** A home-service booking; here sid names the shop (as the app sends it), uid the user. */
    private Object booking(Req req) {
        Store.User user = store.users.get(req.num("uid", -1));
        if (user == null) {
            throw new Req.Fail(101, "请先登录");
        }
        String shop = req.p("sid").replace("null", "");
        String goods = req.p("goods_id").replace("null", "");
        if ((shop.isEmpty() || store.find("shops", "id", shop) == null)
                && (goods.isEmpty() || store.find("goods", "goods_id", goods) == null)) {
            throw new Req.Fail(5, "预约的服务不存在");
        }
        String datetime = req.need("datetime", "请选择预约时间");
        phone(req.p("phone"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", store.nextId());
        b.put("uid", user.uid);
        b.put("shop_id", shop);
        b.put("goods_id", goods);
        b.put("datetime", datetime);
        b.put("phone", req.p("phone"));
        b.put("desc", req.p("desc"));
        b.put("isserver", req.p("isserver"));
        b.put("status", "待上门");
        b.put("created_at", Store.now());
        bookings.add(0, b);
        return Req.ok("预约成功");
    }

    private Object donation(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", store.nextId());
        d.put("uid", user.uid);
        d.put("title", req.need("title", "请输入捐赠物品"));
        d.put("content", req.need("content", "请输入物品描述"));
        d.put("take_ts", req.need("take_ts", "请选择取货时间"));
        phone(req.p("phone"));
        d.put("phone", req.p("phone"));
        d.put("address", req.need("address", "请输入取货地址"));
        d.put("desc", req.p("desc"));
        d.put("isanonymous", req.num("isanonymous", 0));
        d.put("created_at", Store.now());
        donations.add(0, d);
        return Req.ok("捐赠成功");
    }

    /** The carrier of a mobile number, from its first three digits. */
    private JsonObject carrier(String phoneno) {
        phone(phoneno);
        for (JsonElement e : store.list("mobile_carriers")) {
            for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (phoneno.startsWith(prefix.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Req.Fail(8, "暂不支持该号码充值");
    }

    private int card(Req req) {
        int cardnum = req.num("cardnum", -1);
        for (JsonElement e : store.list("mobile_cards")) {
            if (e.getAsInt() == cardnum) {
                return cardnum;
            }
        }
        throw new Req.Fail(1, "请选择充值的金额");
    }

    private static BigDecimal inprice(JsonObject carrier, int cardnum) {
        return BigDecimal.valueOf(carrier.get("rate").getAsDouble()).multiply(BigDecimal.valueOf(cardnum))
                .setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private Object mobileQuote(Req req) {
        JsonObject carrier = carrier(req.p("phoneno"));
        int cardnum = card(req);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("cardid", carrier.get("name").getAsString() + cardnum);
        result.put("cardname", carrier.get("name").getAsString() + "话费" + cardnum + "元");
        result.put("inprice", inprice(carrier, cardnum).doubleValue());
        result.put("game_area", carrier.get("name").getAsString());
        Map<String, Object> answer = Req.ok("");
        answer.put("result", result);
        return answer;
    }

    private Object mobileOrder(Req req) {
        JsonObject carrier = carrier(req.p("phoneno"));
        int cardnum = card(req);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("phoneno", req.p("phoneno"));
        order.put("cardnum", cardnum);
        order.put("carrier", carrier.get("name").getAsString());
        order.put("inprice", inprice(carrier, cardnum));
        order.put("status", "unpaid");
        String sn = orderSn();
        mobileOrders.put(sn, order);
        Map<String, Object> answer = Req.ok("下单成功");
        answer.put("order_sn", sn);
        return answer;
    }

    /** What Alipay's or WeChat's SDK is handed for an order (their stand-ins cancel it). */
    private static Map<String, Object> param(String payCode, String sn, BigDecimal amount, String subject) {
        Map<String, Object> param = new LinkedHashMap<>();
        if ("alipay".equals(payCode)) {
            param.put("out_trade_no", sn);
            param.put("subject", subject);
            param.put("total_fee", amount.toPlainString());
            param.put("service", "mobile.securitypay.pay");
            param.put("payment_type", "1");
            param.put("_input_charset", "utf-8");
        } else {
            param.put("prepay_id", "wx" + sn);
            param.put("nonce_str", Integer.toHexString(sn.hashCode()));
            param.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            param.put("package", "Sign=WXPay");
        }
        return param;
    }

    /** Pays a top-up order: wallet (first call without a password asks whether one is set), or hands it to Alipay/WeChat. */
    private Object mobilePay(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> order = mobileOrders.get(req.p("order_sn"));
        if (order == null || !order.get("phoneno").equals(req.p("phoneno"))
                || !String.valueOf(order.get("cardnum")).equals(req.p("cardnum"))) {
            throw new Req.Fail(5, "订单不存在");
        }
        if (!"unpaid".equals(order.get("status"))) {
            throw new Req.Fail(9, "订单已支付");
        }
        BigDecimal amount = (BigDecimal) order.get("inprice");
        Map<String, Object> answer = Req.ok("");
        if (!"wallet".equals(req.p("pay_code"))) {
            answer.put("param", param(req.p("pay_code"), req.p("order_sn"), amount, "话费充值" + order.get("cardnum") + "元"));
            return answer;
        }
        if (req.p("wallet_pwd").isEmpty()) {
            answer.put("ispaypwd", user.paypwd.isEmpty() ? 0 : 1);
            return answer;
        }
        store.checkPayPassword(user, req.p("wallet_pwd"));
        store.addMoney(user, amount.negate(), "话费充值", order.get("phoneno") + " 充值" + order.get("cardnum") + "元");
        order.put("status", "paid");
        order.put("uid", user.uid);
        answer.put("retmsg", "充值成功");
        return answer;
    }

    /** A wallet recharge order paid through Alipay or WeChat; it stays unpaid until they confirm. */
    private Object recharge(Req req) {
        Store.User user = store.session(req);
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.p("amount"));
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "请输入正确的充值金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new Req.Fail(1, "请输入正确的充值金额");
        }
        String payCode = req.p("pay_code");
        if (!payCode.equals("alipay") && !payCode.equals("wxchat")) {
            throw new Req.Fail(1, "请选择支付方式");
        }
        String sn = orderSn();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", user.uid);
        order.put("amount", amount);
        order.put("pay_code", payCode);
        order.put("status", "unpaid");
        recharges.put(sn, order);
        Map<String, Object> answer = Req.ok("");
        answer.put("param", param(payCode, sn, amount, "钱包充值"));
        return answer;
    }

    private Object wzCities(Req req) {
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", store.list("wz_provinces"));
        return answer;
    }

    /** Violations of a vehicle; its engine and frame numbers (the last digits the city asks for) must match. */
    private Object wz(Req req) {
        store.session(req);
        JsonObject province = store.find("wz_provinces", "province_code", req.p("city"));
        if (province == null) {
            throw new Req.Fail(5, "请选择城市");
        }
        String hphm = req.need("hphm", "请输入车牌号码").toUpperCase();
        JsonObject city = province.getAsJsonArray("citys").get(0).getAsJsonObject();
        if (!hphm.startsWith(city.get("abbr").getAsString())) {
            throw new Req.Fail(1, "车牌号与查询城市不符");
        }
        JsonObject vehicle = store.find("vehicles", "hphm", hphm);
        List<Map<String, Object>> lists = new ArrayList<>();
        if (vehicle != null) {
            check(req.p("engineno"), vehicle.get("engineno").getAsString(), city, "engine", "engineno", "发动机号");
            check(req.p("classno"), vehicle.get("classno").getAsString(), city, "classa", "classno", "车架号");
            for (JsonElement e : vehicle.getAsJsonArray("violations")) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    item.put(f.getKey(), f.getValue().getAsString());
                }
                item.put("city", city.get("city_name").getAsString());
                item.put("hphm", hphm);
                item.put("hpzl", vehicle.get("hpzl").getAsString());
                item.put("province", province.get("province").getAsString());
                lists.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("city", city.get("city_name").getAsString());
        result.put("hphm", hphm);
        result.put("hpzl", vehicle == null ? "02" : vehicle.get("hpzl").getAsString());
        result.put("province", province.get("province").getAsString());
        result.put("lists", lists);
        Map<String, Object> answer = Req.ok("");
        answer.put("result", result);
        return answer;
    }

    /** When the city asks for a number ("1" in flag), the given one must be its last digits, at least as many as asked. */
    private static void check(String given, String real, JsonObject city, String flag, String digits, String name) {
        if (!"1".equals(city.get(flag).getAsString())) {
            return;
        }
        int need = Integer.parseInt(city.get(digits).getAsString());
        if (given.length() < Math.min(need, real.length()) || !real.toUpperCase().endsWith(given.toUpperCase())) {
            throw new Req.Fail(10, name + "不正确");
        }
    }

    /** Moves money from the signed-in user's balance to the account named by username. */
    private Object transfer(Req req) {
        Store.User user = store.session(req);
        Store.User to = store.byName(req.p("username"));
        if (to == null) {
            throw new Req.Fail(5, "收款账户不存在");
        }
        if (to == user) {
            throw new Req.Fail(1, "不能转账给自己");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(req.p("price"));
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "请输入正确的转账金额");
        }
        if (price.signum() <= 0 || price.scale() > 2) {
            throw new Req.Fail(1, "请输入正确的转账金额");
        }
        store.checkPayPassword(user, req.p("paypwd"));
        store.addMoney(user, price.negate(), "转账", "转账给" + to.username);
        store.addMoney(to, price, "转账", "来自" + user.username + "的转账");
        return Req.ok("转账成功");
    }
}
