package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders after order/submit: paying (wallet for real; Alipay and WeChat only get their parameters and
 * the order stays unpaid), the user's order list and details, confirming receipt, cancelling, refunds
 * and the vouchers (user/couponslist) a paid order brings.
 * <p>
 * Order states, as the order list shows them: 0 unpaid, 1 paid (there is no merchant back office here,
 * so a paid order counts as shipped at once: delivery_status 1), 2 received (refund and comments
 * allowed), 3 done (every goods commented), 5 closed (cancelled or refund asked for).
 */
class OrderApi {
    private final Store store;
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    OrderApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("pay", this::pay);
        server.on("user/orderlist", this::orderList);
        server.on("user/orderdetail", this::orderDetail);
        server.on("user/orderconfirm", req -> move(req, 1, 2, "已确认收货"));
        server.on("user/ordercancel", req -> move(req, 0, 5, "订单已取消"));
        server.on("user/orderrefund", this::refund);
        server.on("user/couponslist", this::coupons);
        new CommentApi(store).register(server);
    }

    private static final String[] STATES = {"待付款", "待收货", "待评价", "交易完成", "", "交易关闭"};

    /** The user's order with this number; fails when there is none. */
    static Map<String, Object> order(Store.User user, String sn) {
        for (Map<String, Object> o : user.orders) {
            if (String.valueOf(o.get("order_sn")).equals(sn)) {
                return o;
            }
        }
        throw new Req.Fail(5, "订单不存在");
    }

    /** The order's state as a number (order/submit stores "unpaid"). */
    static int state(Map<String, Object> order) {
        Object s = order.get("order_status");
        return s instanceof Integer ? (Integer) s : 0;
    }

    static void setState(Map<String, Object> order, int state, String text) {
        order.put("order_status", state);
        order.put("order_status_str", text);
        order.put("status", state == 0 ? "unpaid" : state == 5 ? "closed" : "paid");
    }

    static String text(Map<String, Object> order) {
        Object s = order.get("order_status_str");
        return s == null ? STATES[state(order)] : s.toString();
    }

    static Map<String, Integer> lines(Map<String, Object> order) {
        return (Map<String, Integer>) order.get("goods");
    }

    static String money(Object amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private JsonObject goods(String id) {
        JsonObject g = store.find("goods", "goods_id", id);
        if (g == null) {
            throw new Req.Fail(5, "商品不存在");
        }
        return g;
    }

    /** One goods line of an order as the list, comment and detail screens read it. */
    Map<String, Object> goodsLine(Map<String, Object> order, String id, Req req) {
        JsonObject g = goods(id);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("goods_id", Integer.parseInt(id));
        line.put("name", Store.str(g, "title"));
        line.put("attribute", Store.str(g, "sub_name"));
        line.put("price", money(g.get("shop_price").getAsDouble()));
        line.put("quantity", lines(order).get(id));
        line.put("thumb", req.url(Store.str(g, "image")));
        Map<String, Object> comments = (Map<String, Object>) order.get("comments");
        line.put("iscomment", comments != null && comments.containsKey(id) ? 1 : 0);
        return line;
    }

    private Object pay(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> order = order(user, req.need("order_sn", "订单号不能为空"));
        if (state(order) != 0) {
            throw new Req.Fail(24, "订单" + text(order) + "，不能支付");
        }
        String amount = money(order.get("amount"));
        String code = req.p("pay_code");
        Map<String, Object> answer = Req.ok("");
        if (code.equals("wallet")) {
            String pwd = req.p("wallet_pwd");
            if (pwd.isEmpty()) {
                // first step: tell the screen whether a pay password is set, so it can ask for it
                answer.put("ispaypwd", user.paypwd.isEmpty() ? 0 : 1);
                return answer;
            }
            store.checkPayPassword(user, pwd);
            // points a bill takes off its amount (house/pay keeps them on the order) are spent with it
            int points = order.get("points") instanceof Integer ? (Integer) order.get("points") : 0;
            if (points > user.score) {
                throw new Req.Fail(26, "积分不足");
            }
            store.addMoney(user, new BigDecimal(amount).negate(), "订单支付", "支付订单" + order.get("order_sn"));
            if (points > 0) {
                store.addPoints(user, -points, "缴费抵扣" + order.get("order_sn"));
            }
            setState(order, 1, "待收货");
            order.put("delivery_status", 1);
            order.put("paid_at", Store.now());
            for (String id : lines(order).keySet()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", store.nextId());
                c.put("user_id", String.valueOf(user.uid));
                c.put("order_sn", order.get("order_sn"));
                c.put("sn", String.valueOf(10000000 + random.nextInt(90000000)));
                c.put("goods_id", id);
                c.put("status", "0");
                c.put("desc", Store.str(goods(id), "title"));
                c.put("created_at", Store.now());
                c.put("updated_at", Store.now());
                c.put("is_valid", 0);
                user.coupons.add(c);
            }
            answer.put("retmsg", "支付成功");
            return answer;
        }
        if (!code.equals("alipay") && !code.equals("wxchat")) {
            throw new Req.Fail(25, "请选择支付方式");
        }
        // Alipay / WeChat: only what their SDKs are handed; the order is paid by their notice, which never comes here
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("out_trade_no", order.get("order_sn"));
        param.put("subject", "订单" + order.get("order_sn"));
        param.put("total_fee", amount);
        param.put("_input_charset", "utf-8");
        param.put("payment_type", "1");
        param.put("prepay_id", order.get("order_sn"));
        param.put("nonce_str", String.valueOf(store.nextId()));
        param.put("timestamp", (int) (System.currentTimeMillis() / 1000));
        answer.put("param", param);
        return answer;
    }

    private Map<String, Object> listItem(Map<String, Object> order, Req req) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_sn", order.get("order_sn"));
        item.put("amount", money(order.get("amount")));
        item.put("order_status", state(order));
        item.put("order_status_str", text(order));
        item.put("delivery_status", order.containsKey("delivery_status") ? order.get("delivery_status") : 0);
        List<Map<String, Object>> info = new ArrayList<>();
        int nums = 0;
        for (String id : lines(order).keySet()) {
            info.add(goodsLine(order, id, req));
            nums += lines(order).get(id);
            if (!item.containsKey("shopid")) {
                JsonObject shop = store.find("shops", "id", Store.str(goods(id), "shop_id"));
                item.put("shopid", Integer.parseInt(Store.str(shop, "id")));
                item.put("shopname", Store.str(shop, "name"));
            }
        }
        Map<String, Object> goodsList = new LinkedHashMap<>();
        goodsList.put("nums", nums);
        goodsList.put("info", info);
        item.put("goods_list", goodsList);
        return item;
    }

    private Object orderList(Req req) {
        Store.User user = store.session(req);
        String type = req.p("type");
        int wanted = type.equals("pay") ? 0 : type.equals("delivery") ? 1 : type.equals("comment") ? 2 : -1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : user.orders) {
            // my orders are shop orders; property bills are paid on their own screen
            if (!"house".equals(o.get("m_type")) && (wanted < 0 || state(o) == wanted)) {
                found.add(listItem(o, req));
            }
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", Store.page(found, req.num("page", 1)));
        answer.put("count", found.size());
        return answer;
    }

    private Object orderDetail(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> order = order(user, req.p("order_sn"));
        Map<String, Object> answer = Req.ok("");
        answer.put("order_sn", order.get("order_sn"));
        answer.put("real_amount", money(order.get("amount")));
        answer.put("order_status", state(order));
        answer.put("order_status_str", text(order));
        for (Map<String, Object> a : user.addresses) {
            if (String.valueOf(a.get("id")).equals(String.valueOf(order.get("address_id")))) {
                answer.put("accept_name", a.get("address_name"));
                answer.put("mobile", a.get("mobile"));
                answer.put("address", a.get("address"));
            }
        }
        answer.put("pay_type", 0);
        answer.put("give_point", 0);
        answer.put("datetime", order.get("created_at"));
        // order/submit keeps the delivery id, or "shopid,deliveryid" pairs
        String d = String.valueOf(order.get("delivery_id")).split(";")[0];
        JsonObject delivery = store.find("delivery", "id", d.substring(d.indexOf(',') + 1));
        if (delivery != null) {
            Map<String, Object> del = new LinkedHashMap<>();
            del.put("id", delivery.get("id").getAsInt());
            del.put("name", Store.str(delivery, "name"));
            del.put("descript", Store.str(delivery, "descript"));
            del.put("weightprice", money(delivery.get("price").getAsDouble()));
            answer.put("delivery", del);
        }
        List<Map<String, Object>> goodsLists = new ArrayList<>();
        for (String id : lines(order).keySet()) {
            Map<String, Object> line = goodsLine(order, id, req);
            line.put("goods_id", id);
            goodsLists.add(line);
        }
        answer.put("goods_lists", goodsLists);
        answer.put("shopname", listItem(order, req).get("shopname"));
        return answer;
    }

    /** Moves the user's order from one state to the next. */
    private Object move(Req req, int from, int to, String done) {
        Store.User user = store.session(req);
        Map<String, Object> order = order(user, req.p("order_sn"));
        if (state(order) != from) {
            throw new Req.Fail(24, "订单" + text(order) + "，不能操作");
        }
        setState(order, to, to == 5 ? "已取消" : STATES[to]);
        return Req.ok(done);
    }

    private Object refund(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> order = order(user, req.p("order_sn"));
        if (state(order) != 2) {
            throw new Req.Fail(24, "订单" + text(order) + "，不能申请退款");
        }
        order.put("return_descript", req.p("return_descript"));
        order.put("refund_at", Store.now());
        setState(order, 5, "退款处理中");
        return Req.ok("申请成功");
    }

    private Object coupons(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", Store.page(user.coupons, req.num("page", 1)));
        return answer;
    }
}
