/*
 * Registers shopping endpoints that read shops, goods, categories and delivery types from Store's
 * lists, and keep carts, collections, addresses and orders on Store.User. Cart lines map a goods
 * id to a quantity. Checkout and submit take the chosen keys and group them by shop. Submit
 * removes those lines from the cart, adds one delivery price per shop plus each price times its
 * quantity, and prepends an unpaid order whose goods map later feeds the sold counts.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shopping: shop and goods categories, shops, goods, cart, checkout, collections, addresses, order submission. */
class ShopApi {
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("biz/catelist", req -> cates("biz_cates"));
        server.on("goods/catelist", req -> cates("goods_cates"));
        server.on("biz/list", this::bizList);
        server.on("biz/detail", this::bizDetail);
        server.on("goods/list", this::goodsList);
        server.on("goods/detail", this::goodsDetail);
        server.on("goods/cart", this::cart);
        server.on("goods/checkout", this::checkout);
        server.on("user/collect/addgoods", req -> collect(store.session(req).goodsCollect, goods(req.p("goods_id")).get("goods_id").getAsString()));
        server.on("user/collect/addbiz", req -> collect(store.user(req).shopCollect, shop(req.p("id")).get("id").getAsString()));
        server.on("user/collect/goods", this::collectedGoods);
        server.on("user/collect/biz", this::collectedShops);
        server.on("user/collect/del", this::uncollect);
        server.on("user/addresslist", this::addressList);
        server.on("user/address/add", req -> saveAddress(req, new LinkedHashMap<>(), true));
        server.on("user/address/upd", req -> saveAddress(req, address(store.user(req), req.p("addressid")), false));
        server.on("user/address/del", req -> {
            Store.User user = store.user(req);
            user.addresses.remove(address(user, req.p("addressid")));
            return Req.ok("删除成功");
        });
        server.on("order/submit", this::submit);
        for (JsonElement e : store.list("goods")) {
            String id = Store.str(e.getAsJsonObject(), "goods_id");
            server.on("goods/wapdetail/" + id, req -> wapDetail(goods(id)));
        }
    }

    /** The goods' picture-and-text page (HTML) that GoodsDetailActivity opens in a WebView. */
    private Object wapDetail(JsonObject g) {
        StringBuilder attrs = new StringBuilder();
        for (JsonElement a : g.getAsJsonArray("attrs")) {
            attrs.append("<li>").append(Store.str(a.getAsJsonObject(), "name")).append(": ").append(Store.str(a.getAsJsonObject(), "val")).append("</li>");
        }
        return new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>" + Store.str(g, "title") + "</title></head><body><h3>"
                + Store.str(g, "title") + "</h3><p>" + Store.str(g, "sub_name") + "</p>" + Store.str(g, "desc") + "<ul>" + attrs + "</ul></body></html>");
    }

    private JsonObject shop(String id) {
        JsonObject shop = store.find("shops", "id", id);
        if (shop == null) {
            throw new Req.Fail(5, "商家不存在");
        }
        return shop;
    }

    private JsonObject goods(String id) {
        JsonObject goods = store.find("goods", "goods_id", id);
        if (goods == null) {
            throw new Req.Fail(5, "商品不存在");
        }
        return goods;
    }

    private static Map<String, Object> listAnswer(List<?> lists) {
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    /** The category tree: top entries with their sub entries. */
    private Object cates(String list) {
        return listAnswer(subCates(list, "0"));
    }

    private List<Map<String, Object>> subCates(String list, String parent) {
        List<Map<String, Object>> cates = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "parent_id").equals(parent)) {
                Map<String, Object> cate = new LinkedHashMap<>();
                cate.put("cate_id", Store.str(c, "cate_id"));
                cate.put("cate_name", Store.str(c, "cate_name"));
                cate.put("sub", subCates(list, Store.str(c, "cate_id")));
                cates.add(cate);
            }
        }
        return cates;
    }

    /** Whether cateId is typeId or lies under it. */
    private boolean inCate(String list, String cateId, String typeId) {
        if (typeId.isEmpty() || typeId.equals("0")) {
            return true;
        }
        for (JsonObject c = store.find(list, "cate_id", cateId); c != null; c = store.find(list, "cate_id", Store.str(c, "parent_id"))) {
            if (Store.str(c, "cate_id").equals(typeId)) {
                return true;
            }
        }
        return false;
    }

    /** Metres between the shop and the given lat/lng, or 0 when no position was sent. */
    private static double distance(JsonObject shop, Req req) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.p("lat"))), lng1 = Math.toRadians(Double.parseDouble(req.p("lng")));
            double lat2 = Math.toRadians(Double.parseDouble(Store.str(shop, "ypoint"))), lng2 = Math.toRadians(Double.parseDouble(Store.str(shop, "xpoint")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean place(JsonObject shop, Req req) {
        return (req.p("cityid").isEmpty() || req.p("cityid").equals(Store.str(shop, "city_id")))
                && (req.p("street_id").isEmpty() || req.p("street_id").equals(Store.str(shop, "street_id")));
    }

    private Object bizList(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        int nearby = req.num("nearby", 0);
        for (JsonElement e : store.list("shops")) {
            JsonObject s = e.getAsJsonObject();
            double distance = distance(s, req);
            if (place(s, req) && inCate("biz_cates", Store.str(s, "cate_id"), req.p("typeid"))
                    && (Store.str(s, "name") + Store.str(s, "tags")).contains(req.p("keyword")) && (nearby <= 0 || distance <= nearby)) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String name : new String[]{"id", "name", "tags"}) {
                    item.put(name, Store.str(s, name));
                }
                item.put("img", req.url(Store.str(s, "img")));
                item.put("point", s.get("point").getAsInt());
                item.put("level", s.get("level").getAsInt());
                item.put("type", s.get("type").getAsInt());
                item.put("distance", distance);
                found.add(item);
            }
        }
        if (!req.p("order").isEmpty()) {
            found.sort(Comparator.comparing(m -> (Double) m.get("distance")));
        }
        Map<String, Object> answer = listAnswer(Store.page(found, req.num("page", 1)));
        answer.put("page", req.num("page", 1));
        return answer;
    }

    private Map<String, Object> goodsItem(JsonObject g, Req req) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String name : new String[]{"goods_id", "title", "sub_name", "goods_number"}) {
            item.put(name, Store.str(g, name));
        }
        item.put("image", req.url(Store.str(g, "image")));
        item.put("thumb", req.url(Store.str(g, "image")));
        item.put("shop_price", g.get("shop_price").getAsDouble());
        item.put("market_price", g.get("market_price").getAsDouble());
        item.put("tel", g.has("tel") ? Store.str(g, "tel") : Store.str(shop(Store.str(g, "shop_id")), "tel"));
        item.put("isshop", g.has("isshop") ? g.get("isshop").getAsInt() : 1);
        item.put("publictime", Store.str(g, "publictime"));
        item.put("clicknum", g.has("clicknum") ? g.get("clicknum").getAsInt() : 0);
        item.put("buy_count", String.valueOf(sold(Store.str(g, "goods_id"))));
        item.put("countdown", countdown(Store.str(g, "sale_end")));
        return item;
    }

    /** How many of the goods all users have ordered. */
    private int sold(String goodsId) {
        int sold = 0;
        for (Store.User u : store.users.values()) {
            for (Map<String, Object> o : u.orders) {
                Object n = o.get("goods") instanceof Map ? ((Map<?, ?>) o.get("goods")).get(goodsId) : null;
                sold += n instanceof Integer ? (Integer) n : 0;
            }
        }
        return sold;
    }

    /** Seconds until today's sale end (HH:mm:ss), 0 when the goods has none or it has passed. */
    static long countdown(String saleEnd) {
        if (saleEnd.isEmpty()) {
            return 0;
        }
        java.time.LocalDateTime end = java.time.LocalDate.now().atTime(java.time.LocalTime.parse(saleEnd));
        return Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(), end).getSeconds());
    }

    private Object bizDetail(Req req) {
        JsonObject s = shop(req.p("sid"));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String name : new String[]{"id", "name", "address", "tel", "contact", "xpoint", "ypoint", "tags"}) {
            detail.put(name, Store.str(s, name));
        }
        detail.put("id", s.get("id").getAsInt());
        detail.put("img", req.url(Store.str(s, "img")));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonElement e : store.list("goods")) {
            if (Store.str(e.getAsJsonObject(), "shop_id").equals(Store.str(s, "id"))) {
                Map<String, Object> item = goodsItem(e.getAsJsonObject(), req);
                item.put("goods_id", e.getAsJsonObject().get("goods_id").getAsInt());
                item.put("shop_price", String.format("%.2f", (Double) item.get("shop_price")));
                item.put("market_price", String.format("%.2f", (Double) item.get("market_price")));
                lists.add(item);
            }
        }
        Map<String, Object> answer = listAnswer(lists);
        answer.put("detail", detail);
        return answer;
    }

    private Object goodsList(Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject s = Store.str(g, "shop_id").isEmpty() ? g : shop(Store.str(g, "shop_id"));
            boolean market = req.p("ismarket").isEmpty() || req.p("ismarket").equals(Store.str(g, "ismarket"));
            boolean country = req.p("iscountry").isEmpty() || req.p("iscountry").equals(Store.str(g, "iscountry"))
                    && req.p("isbooking").equals(Store.str(g, "isbooking"));
            boolean seller = req.p("seller_id").isEmpty() || req.p("seller_id").equals(Store.str(g, "shop_id"));
            if (market && country && seller && place(s, req) && inCate("goods_cates", Store.str(g, "goods_cate_id"), req.p("typeid"))
                    && (Store.str(g, "title") + Store.str(g, "sub_name")).contains(req.p("keyword"))) {
                found.add(goodsItem(g, req));
            }
        }
        Map<String, Object> answer = listAnswer(Store.page(found, req.num("page", 1)));
        answer.put("page", req.num("page", 1));
        return answer;
    }

    private Object goodsDetail(Req req) {
        JsonObject g = goods(req.p("goods_id"));
        Map<String, Object> answer = Req.ok("");
        for (String name : new String[]{"goods_id", "shop_id", "sub_name", "title"}) {
            answer.put(name, Store.str(g, name));
        }
        answer.put("market_price", String.format("%.2f", g.get("market_price").getAsDouble()));
        answer.put("shop_price", String.format("%.2f", g.get("shop_price").getAsDouble()));
        // plain text here; the HTML is for goods/wapdetail
        answer.put("goods_desc", Store.str(g, "desc").replaceAll("<[^>]*>", ""));
        answer.put("limit_num", g.get("limit_num").getAsInt());
        answer.put("num_unit", 1);
        answer.put("buy_count", sold(Store.str(g, "goods_id")));
        answer.put("comment_num", CommentApi.comments(store.users.values(), Store.str(g, "goods_id")).size());
        Store.User user = store.users.get(req.num("uid", -1));
        answer.put("is_collect", user != null && user.goodsCollect.contains(Store.str(g, "goods_id")) ? 1 : 0);
        answer.put("big_gallery", new String[]{req.url(Store.str(g, "image"))});
        answer.put("attrs", g.get("attrs"));
        return answer;
    }

    /** The user's cart grouped by shop; key is the goods id. */
    private Map<String, Object> cartAnswer(Store.User user, Req req, List<String> onlyKeys) {
        Map<String, Map<String, Object>> byShop = new LinkedHashMap<>();
        double total = 0;
        for (Map.Entry<String, Integer> line : user.cart.entrySet()) {
            if (onlyKeys != null && !onlyKeys.contains(line.getKey())) {
                continue;
            }
            JsonObject g = goods(line.getKey());
            JsonObject s = shop(Store.str(g, "shop_id"));
            Map<String, Object> group = byShop.get(Store.str(s, "id"));
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("shopid", Store.str(s, "id"));
                group.put("shopname", Store.str(s, "name"));
                group.put("list", new ArrayList<Map<String, Object>>());
                byShop.put(Store.str(s, "id"), group);
            }
            double price = g.get("shop_price").getAsDouble();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Store.str(g, "goods_id"));
            item.put("key", line.getKey());
            item.put("user_id", String.valueOf(user.uid));
            item.put("market_price", String.format("%.2f", g.get("market_price").getAsDouble()));
            item.put("unit_price", String.format("%.2f", price));
            item.put("icon", req.url(Store.str(g, "image")));
            item.put("name", Store.str(g, "title"));
            item.put("sub_name", Store.str(g, "sub_name"));
            item.put("total_price", price * line.getValue());
            item.put("number", String.valueOf(line.getValue()));
            ((List<Map<String, Object>>) group.get("list")).add(item);
            total += price * line.getValue();
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("cart_list", new ArrayList<>(byShop.values()));
        answer.put("total_price", Math.round(total * 100) / 100.0);
        return answer;
    }

    private Object cart(Req req) {
        Store.User user = store.user(req);
        String action = req.p("action");
        if (!action.isEmpty()) {
            String id = goods(req.p("goods_id")).get("goods_id").getAsString();
            int num = req.num("num", 1);
            int have = user.cart.containsKey(id) ? user.cart.get(id) : 0;
            int want = action.equals("add") ? have + num : action.equals("upd") ? num : 0;
            if (want > goods(id).get("limit_num").getAsInt()) {
                throw new Req.Fail(6, "超过限购数量");
            }
            if (want <= 0) {
                user.cart.remove(id);
            } else {
                user.cart.put(id, want);
            }
        }
        Map<String, Object> answer = cartAnswer(user, req, null);
        answer.put("retmsg", action.equals("add") ? "已加入购物车" : "");
        return answer;
    }

    private List<String> keys(Store.User user, Req req) {
        List<String> keys = new ArrayList<>();
        for (String key : req.p("keys").split(",")) {
            if (user.cart.containsKey(key.trim())) {
                keys.add(key.trim());
            }
        }
        if (keys.isEmpty()) {
            throw new Req.Fail(7, "请选择要结算的商品");
        }
        return keys;
    }

    private Object checkout(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> answer = cartAnswer(user, req, keys(user, req));
        answer.put("total_price", String.format("%.2f", (Double) answer.get("total_price")));
        List<Map<String, Object>> deliverys = new ArrayList<>();
        for (JsonElement e : store.list("delivery")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Store.str(e.getAsJsonObject(), "id"));
            d.put("name", Store.str(e.getAsJsonObject(), "name"));
            d.put("descript", Store.str(e.getAsJsonObject(), "descript"));
            d.put("weightprice", String.format("%.2f", e.getAsJsonObject().get("price").getAsDouble()));
            deliverys.add(d);
        }
        for (Map<String, Object> group : (List<Map<String, Object>>) answer.get("cart_list")) {
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> d : deliverys) {
                Map<String, Object> o = new LinkedHashMap<>(d);
                // one row per shop and type: ConfirmOrderActivity matches a chosen row to its shop by id
                o.put("id", group.get("shopid") + "-" + d.get("id"));
                o.put("delivery_id", d.get("id"));
                o.put("supplier_id", group.get("shopid"));
                own.add(o);
            }
            group.put("deliverys", own);
        }
        answer.put("deliverys", deliverys);
        Map<String, Object> addr = new LinkedHashMap<>();
        addr.put("id", "");
        addr.put("addr", "");
        answer.put("user_address", addr);
        if (!user.addresses.isEmpty()) {
            Map<String, Object> a = user.addresses.get(0);
            for (Map<String, Object> x : user.addresses) {
                if ("1".equals(String.valueOf(x.get("status")))) {
                    a = x;
                }
            }
            addr.put("id", a.get("id"));
            addr.put("addr", a.get("address_name") + " " + a.get("mobile") + " " + a.get("address"));
        }
        return answer;
    }

    private Object collect(List<String> into, String id) {
        if (into.contains(id)) {
            throw new Req.Fail(8, "已收藏");
        }
        into.add(id);
        return Req.ok("收藏成功");
    }

    private Object collectedGoods(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String id : Store.page(store.session(req).goodsCollect, req.num("page", 1))) {
            JsonObject g = goods(id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.get("goods_id").getAsInt());
            item.put("title", Store.str(g, "title"));
            item.put("shop_price", String.format("%.2f", g.get("shop_price").getAsDouble()));
            item.put("goods_desc", Store.str(g, "sub_name"));
            item.put("thumb", req.url(Store.str(g, "image")));
            lists.add(item);
        }
        return listAnswer(lists);
    }

    private Object collectedShops(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String id : Store.page(store.session(req).shopCollect, req.num("page", 1))) {
            JsonObject s = shop(id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.get("id").getAsInt());
            item.put("name", Store.str(s, "name"));
            item.put("img", req.url(Store.str(s, "img")));
            item.put("tags", Store.str(s, "tags"));
            for (String name : new String[]{"type", "level", "point"}) {
                item.put(name, s.get(name).getAsInt());
            }
            lists.add(item);
        }
        return listAnswer(lists);
    }

    /** type "goods" removes a collected goods item, otherwise a collected shop. */
    private Object uncollect(Req req) {
        Store.User user = store.user(req);
        List<String> from = req.p("type").equals("goods") ? user.goodsCollect : user.shopCollect;
        if (!from.remove(req.p("id"))) {
            throw new Req.Fail(5, "收藏不存在");
        }
        return Req.ok("已取消收藏");
    }

    private Object addressList(Req req) {
        return listAnswer(store.user(req).addresses);
    }

    private Map<String, Object> address(Store.User user, String id) {
        for (Map<String, Object> a : user.addresses) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw new Req.Fail(5, "地址不存在");
    }

    private Object saveAddress(Req req, Map<String, Object> a, boolean isNew) {
        Store.User user = store.user(req);
        String name = req.need("addressname", "请填写收货人");
        String mobile = req.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.Fail(1, "请输入正确的手机号");
        }
        a.put("address_name", name);
        a.put("mobile", mobile);
        a.put("tel", mobile);
        a.put("address", req.need("address", "请填写详细地址"));
        a.put("zipcode", req.p("zipcode"));
        for (String area : new String[]{"province", "city", "district"}) {
            a.put(area, req.num(area, 0));
        }
        if (isNew) {
            a.put("id", String.valueOf(store.nextId()));
            a.put("user_id", String.valueOf(user.uid));
            a.put("status", user.addresses.isEmpty() ? 1 : 0);
            user.addresses.add(a);
        }
        if (req.p("isdefault").equals("1")) {
            for (Map<String, Object> x : user.addresses) {
                x.put("status", x == a ? 1 : 0);
            }
        }
        for (Map<String, Object> x : user.addresses) {
            x.put("isdefault", x.get("status"));
        }
        return Req.ok(isNew ? "添加成功" : "修改成功");
    }

    private Object submit(Req req) {
        Store.User user = store.session(req);
        List<String> keys = keys(user, req);
        Map<String, Object> address = address(user, req.p("addressid"));
        // delivery_id: "shopid,delivery id" pairs joined by ';' (the first pair of a shop counts)
        Map<String, String> chosen = new LinkedHashMap<>();
        for (String pair : req.p("delivery_id").split(";")) {
            String[] parts = pair.split(",");
            if (parts.length == 2 && store.find("delivery", "id", parts[1].trim()) != null) {
                chosen.putIfAbsent(parts[0].trim(), parts[1].trim());
            }
        }
        double total = 0;
        Map<String, String> deliveries = new LinkedHashMap<>();
        for (String key : keys) {
            String shopId = Store.str(goods(key), "shop_id");
            if (!chosen.containsKey(shopId)) {
                throw new Req.Fail(5, "请选择配送方式");
            }
            if (deliveries.put(shopId, chosen.get(shopId)) == null) {
                total += store.find("delivery", "id", chosen.get(shopId)).get("price").getAsDouble();
            }
        }
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (String key : keys) {
            lines.put(key, user.cart.remove(key));
            total += goods(key).get("shop_price").getAsDouble() * lines.get(key);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        String sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + store.nextId();
        order.put("order_sn", sn);
        order.put("goods", lines);
        order.put("address_id", address.get("id"));
        order.put("delivery_id", deliveries.values().iterator().next());
        order.put("deliveries", deliveries);
        order.put("amount", Math.round(total * 100) / 100.0);
        order.put("status", "unpaid");
        order.put("created_at", Store.now());
        user.orders.add(0, order);
        Map<String, Object> answer = Req.ok("下单成功");
        answer.put("order_sn", sn);
        return answer;
    }
}
