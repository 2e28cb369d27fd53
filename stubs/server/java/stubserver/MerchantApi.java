package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Merchants: applications, the merchant's shop and its orders, payment QR codes (made by a merchant,
 * paid by wallet through "pay" with m_type "code"), group-buy code checks.
 *
 * Approval: a user is approved when a listed shop of the same name and phone exists and has no owner
 * yet; that shop is then theirs (status 2). Any other application stays under review (status 1).
 */
class MerchantApi {
    private final Store store;
    /** payment QR codes by order number */
    private final Map<String, Map<String, Object>> qrcodes = new LinkedHashMap<>();

    MerchantApi(Store store) {
        this.store = store;
    }

    /** Registers after the class that serves "pay": QR code orders (m_type "code") are paid here, others there. */
    void register(StubServer server) {
        server.on("biz/apply", this::apply);
        server.on("biz/info", this::info);
        server.on("biz/update", this::update);
        server.on("biz/orderlist", this::orderList);
        server.on("biz/verifytuan", this::verifyTuan);
        server.on("qrcode/gen", this::gen);
        server.on("qrcode/getorder", this::getOrder);
        StubServer.Endpoint orders = server.route("pay");
        server.on("pay", req -> req.p("m_type").equals("code") ? pay(req)
                : orders != null ? orders.handle(req) : Req.fail(5, "订单不存在"));
    }

    /** The merchant's shop; fails for a user who is not a merchant. */
    private JsonObject shopOf(Store.User user) {
        for (JsonElement e : store.list("shops")) {
            if (Store.str(e.getAsJsonObject(), "owner_uid").equals(String.valueOf(user.uid))) {
                return e.getAsJsonObject();
            }
        }
        throw new Req.Fail(31, "您还不是商家");
    }

    private Object apply(Req req) {
        Store.User user = store.session(req);
        if (user.bizStatus == 2) {
            throw new Req.Fail(32, "您已是商家");
        }
        if (user.bizStatus == 1) {
            throw new Req.Fail(33, "您提交的申请资料正在审核，请耐心等待");
        }
        String name = req.need("bizname", "请填写商家名称");
        String tel = req.need("tel", "请填写商家电话");
        req.need("biz_license", "请上传营业执照");
        user.application = new LinkedHashMap<>(req.params);
        for (JsonElement e : store.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (Store.str(shop, "name").equals(name) && Store.str(shop, "tel").equals(tel)) {
                if (!Store.str(shop, "owner_uid").isEmpty()) {
                    throw new Req.Fail(34, "该商家已入驻");
                }
                shop.addProperty("owner_uid", String.valueOf(user.uid));
                user.bizStatus = 2;
                store.addMessage(user, "商家入驻成功", "您已成为" + name + "的商家");
                return Req.ok("申请成功，已开通商家中心");
            }
        }
        user.bizStatus = 1;
        return Req.ok("申请已提交，请等待审核");
    }

    private Object info(Req req) {
        JsonObject shop = shopOf(store.user(req));
        Map<String, Object> answer = Req.ok("");
        answer.put("ico", req.url(Store.str(shop, "img")));
        answer.put("level", Store.str(shop, "level"));
        answer.put("bizname", Store.str(shop, "name"));
        answer.put("contact", Store.str(shop, "contact"));
        answer.put("tel", Store.str(shop, "tel"));
        answer.put("address", Store.str(shop, "address"));
        answer.put("open_time", Store.str(shop, "open_time"));
        return answer;
    }

    private Object update(Req req) {
        JsonObject shop = shopOf(store.session(req));
        shop.addProperty("name", req.need("bizname", "请填写商家名称"));
        shop.addProperty("tel", req.need("tel", "请填写商家电话"));
        shop.addProperty("contact", req.p("contact"));
        shop.addProperty("address", req.p("address"));
        shop.addProperty("open_time", req.p("open_time"));
        if (!req.p("ico").isEmpty()) {
            shop.addProperty("img", req.p("ico").replaceFirst("^/+", ""));
        }
        return Req.ok("修改成功");
    }

    private static Map<String, Object> goodsLine(int id, String name, String price, int quantity, String thumb, String attribute) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", id);
        line.put("name", name);
        line.put("price", price);
        line.put("quantity", quantity);
        line.put("return_nums", 0);
        line.put("thumb", thumb);
        line.put("attribute", attribute);
        return line;
    }

    private static Map<String, Object> orderItem(String sn, List<Map<String, Object>> lines, int nums, String status, String amount) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("info", lines);
        goods.put("nums", nums);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_sn", sn);
        item.put("goods_list", goods);
        item.put("order_status", status);
        item.put("amount", amount);
        return item;
    }

    private boolean expired(Map<String, Object> code) {
        return (Long) code.get("expire_ts") <= System.currentTimeMillis() / 1000;
    }

    /** The shop's orders, newest first: buyers' orders holding its goods, and its QR codes. type "pay": unpaid; "delivery": paid, to ship. */
    private Object orderList(Req req) {
        Store.User merchant = store.session(req);
        String shopId = Store.str(shopOf(merchant), "id");
        String type = req.p("type");
        List<Object[]> found = new ArrayList<>();
        for (Store.User buyer : store.users.values()) {
            for (Map<String, Object> order : buyer.orders) {
                List<Map<String, Object>> lines = new ArrayList<>();
                int nums = 0;
                for (Map.Entry<String, Integer> line : ((Map<String, Integer>) order.get("goods")).entrySet()) {
                    JsonObject g = store.find("goods", "goods_id", line.getKey());
                    if (g != null && Store.str(g, "shop_id").equals(shopId)) {
                        lines.add(goodsLine(g.get("goods_id").getAsInt(), Store.str(g, "title"),
                                String.format("%.2f", g.get("shop_price").getAsDouble()), line.getValue(), Store.str(g, "image"), Store.str(g, "sub_name")));
                        nums += line.getValue();
                    }
                }
                String status = String.valueOf(order.get("status"));
                boolean shown = type.isEmpty() || type.equals("pay") && status.equals("unpaid") || type.equals("delivery") && status.equals("paid");
                if (!lines.isEmpty() && shown) {
                    String label = status.equals("unpaid") ? "待付款" : status.equals("paid") ? "待发货" : status;
                    found.add(new Object[]{order.get("created_at"), orderItem(String.valueOf(order.get("order_sn")), lines, nums, label,
                            String.format("%.2f", ((Number) order.get("amount")).doubleValue()))});
                }
            }
        }
        for (Map<String, Object> code : qrcodes.values()) {
            boolean paid = code.get("payer") != null;
            if (code.get("merchant").equals(merchant.uid) && (type.isEmpty() || type.equals("pay") && !paid && !expired(code))) {
                List<Map<String, Object>> lines = new ArrayList<>();
                String[] images = ((String) code.get("imglist")).split(",");
                lines.add(goodsLine(0, (String) code.get("title"), (String) code.get("price"), 1,
                        images[0].replace(req.base, ""), (String) code.get("content")));
                String label = paid ? "已付款" : expired(code) ? "已过期" : "待付款";
                found.add(new Object[]{code.get("created_at"), orderItem((String) code.get("ordersn"), lines, 1, label, (String) code.get("price"))});
            }
        }
        found.sort((a, b) -> String.valueOf(b[0]).compareTo(String.valueOf(a[0])));
        List<Object> lists = new ArrayList<>();
        for (Object[] f : Store.page(found, req.num("page", 1))) {
            lists.add(f[1]);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("count", found.size());
        answer.put("lists", lists);
        return answer;
    }

    /** A group-buy code (a coupon some buyer holds) is checked once, by the merchant whose shop sells its goods. */
    private Object verifyTuan(Req req) {
        String shopId = Store.str(shopOf(store.session(req)), "id");
        String sn = req.need("code", "请输入券码");
        for (Store.User buyer : store.users.values()) {
            for (Map<String, Object> coupon : buyer.coupons) {
                if (sn.equals(coupon.get("sn"))) {
                    JsonObject g = store.find("goods", "goods_id", String.valueOf(coupon.get("goods_id")));
                    if (g == null || !Store.str(g, "shop_id").equals(shopId)) {
                        throw new Req.Fail(36, "该券不是本店的券");
                    }
                    if (Integer.valueOf(1).equals(coupon.get("is_valid"))) {
                        throw new Req.Fail(37, "该券已验证过");
                    }
                    coupon.put("is_valid", 1);
                    coupon.put("updated_at", Store.now());
                    return Req.ok("验券成功");
                }
            }
        }
        throw new Req.Fail(35, "券码不存在");
    }

    /** A payment QR code for the merchant; it expires after huole.server.qrTtl seconds (default three hours). */
    private Object gen(Req req) {
        Store.User merchant = store.session(req);
        shopOf(merchant);
        String title = req.need("title", "请输入标题");
        BigDecimal price;
        try {
            price = new BigDecimal(req.need("price", "请输入价格")).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "请输入正确的价格");
        }
        if (price.signum() <= 0) {
            throw new Req.Fail(1, "请输入正确的价格");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        String sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + store.nextId();
        code.put("ordersn", sn);
        code.put("merchant", merchant.uid);
        code.put("title", title);
        code.put("price", price.toPlainString());
        code.put("content", req.need("content", "请输入内容"));
        code.put("imglist", req.p("imglist").replaceFirst(",+$", ""));
        code.put("expire_ts", System.currentTimeMillis() / 1000 + Long.getLong("huole.server.qrTtl", 3 * 3600));
        code.put("created_at", Store.now());
        qrcodes.put(sn, code);
        Map<String, Object> answer = Req.ok("生成订单成功");
        answer.put("ordersn", sn);
        answer.put("expire_ts", code.get("expire_ts"));
        return answer;
    }

    /** The QR code the buyer scanned, while it can still be paid. */
    private Map<String, Object> payable(String sn) {
        Map<String, Object> code = qrcodes.get(sn);
        if (code == null) {
            throw new Req.Fail(38, "二维码不存在");
        }
        if (code.get("payer") != null) {
            throw new Req.Fail(39, "该二维码已支付");
        }
        if (expired(code)) {
            throw new Req.Fail(40, "二维码已过期");
        }
        return code;
    }

    private Object getOrder(Req req) {
        store.session(req);
        Map<String, Object> code = payable(req.need("ordersn", "二维码不存在"));
        Map<String, Object> answer = Req.ok("");
        for (String name : new String[]{"title", "price", "content", "imglist", "expire_ts"}) {
            answer.put(name, code.get(name));
        }
        return answer;
    }

    /** Pays a QR code: by wallet the money goes from the buyer to the merchant; Alipay and WeChat are handed out unpaid. */
    private Object pay(Req req) {
        Store.User buyer = store.session(req);
        Map<String, Object> code = payable(req.p("order_sn"));
        Map<String, Object> answer = Req.ok("");
        if (!req.p("iswallet").equals("1")) {
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("out_trade_no", code.get("ordersn"));
            param.put("subject", code.get("title"));
            param.put("total_fee", code.get("price"));
            answer.put("param", param);
            return answer;
        }
        if (req.p("wallet_pwd").isEmpty()) {
            answer.put("ispaypwd", buyer.paypwd.isEmpty() ? 0 : 1);
            return answer;
        }
        store.checkPayPassword(buyer, req.p("wallet_pwd"));
        BigDecimal price = new BigDecimal((String) code.get("price"));
        store.addMoney(buyer, price.negate(), "二维码支付", (String) code.get("title"));
        store.addMoney(store.users.get(code.get("merchant")), price, "二维码收款", (String) code.get("title"));
        code.put("payer", buyer.uid);
        code.put("paid_at", Store.now());
        answer.put("retmsg", "支付成功");
        return answer;
    }
}
