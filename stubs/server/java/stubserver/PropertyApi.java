package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Property services: houses and their types (data.json), owners and parking spots users add, their monthly
 * bills and the orders that pay them, repairs and property complaints.
 */
public class PropertyApi {
    private final Store store;
    /** owner_id, uid, house_id, house_type, true_name, cret_id, phone, month (yyyyMM added) */
    public final List<Map<String, Object>> owners = new ArrayList<>();
    /** cart_id, uid, house_id, cartno, true_name, cret_id, phone, month */
    public final List<Map<String, Object>> carts = new ArrayList<>();
    /** id, uid, house_id, title, content, phone, status, created_at */
    public final List<Map<String, Object>> repairs = new ArrayList<>();
    /** id, uid, property_id, title, desc, phone, imglist, meo, created_at */
    public final List<Map<String, Object>> complaints = new ArrayList<>();

    PropertyApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("house/list", this::houseList);
        server.on("house/type", this::houseType);
        server.on("house/addowner", req -> addOwner(req, false));
        server.on("house/addcart", req -> addOwner(req, true));
        server.on("house/getowner", this::getOwner);
        server.on("house/getbill", req -> bill(req, false));
        server.on("house/cart/getbill", req -> bill(req, true));
        server.on("house/pay", this::pay);
        server.on("repair/add", this::addRepair);
        server.on("house/addcomplain", this::addComplain);
    }

    private JsonObject house(String id) {
        JsonObject house = store.find("houses", "house_id", id);
        if (house == null) {
            throw new Req.Fail(5, "请选择物业");
        }
        return house;
    }

    private static String month() {
        return new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
    }

    private Object houseList(Req req) {
        store.session(req);
        String cityid = req.need("cityid", "请选择城市");
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonElement e : store.list("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("cityid").getAsString().equals(cityid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("house_id", h.get("house_id").getAsString());
                item.put("house_name", h.get("house_name").getAsString());
                lists.add(item);
            }
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    private Object houseType(Req req) {
        store.session(req);
        JsonObject house = house(req.p("house_id"));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonElement id : house.getAsJsonArray("types")) {
            JsonObject type = store.find("house_types", "id", id.getAsString());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", type.get("id").getAsString());
            item.put("name", type.get("name").getAsString());
            lists.add(item);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    /** An owner of a house (cart false) or a parking spot in it (cart true), for the signed-in user. */
    private Object addOwner(Req req, boolean cart) {
        Store.User user = store.session(req);
        JsonObject house = house(req.p("house_id"));
        String key = cart ? "cartno" : "house_type";
        String value = req.need(key, cart ? "请输入车牌号" : "请选择户型");
        boolean typeOk = cart;
        for (JsonElement type : house.getAsJsonArray("types")) {
            typeOk |= type.getAsString().equals(value);
        }
        if (!typeOk) {
            throw new Req.Fail(1, "请选择户型");
        }
        String name = req.need("true_name", "请输入业主姓名");
        String cretId = req.p("cret_id");
        if (!cretId.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new Req.Fail(1, "请输入正确的身份证号");
        }
        List<Map<String, Object>> list = cart ? carts : owners;
        for (Map<String, Object> o : list) {
            if (o.get("uid").equals(user.uid) && o.get("house_id").equals(house.get("house_id").getAsInt())
                    && (cart ? value.equalsIgnoreCase((String) o.get("cartno")) : cretId.equalsIgnoreCase((String) o.get("cret_id")))) {
                throw new Req.Fail(6, cart ? "该车位已添加" : "该业主已添加");
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put(cart ? "cart_id" : "owner_id", store.nextId());
        o.put("uid", user.uid);
        o.put("house_id", house.get("house_id").getAsInt());
        o.put(key, value);
        o.put("true_name", name);
        o.put("cret_id", cretId);
        o.put("phone", req.p("phone"));
        o.put("month", month());
        list.add(o);
        return Req.ok("添加成功");
    }

    private Object getOwner(Req req) {
        Store.User user = store.session(req);
        List<Map<String, Object>> houseInfo = new ArrayList<>();
        for (Map<String, Object> o : owners) {
            if (o.get("uid").equals(user.uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ownername", o.get("true_name"));
                item.put("owner_id", o.get("owner_id"));
                item.put("house_id", o.get("house_id"));
                item.put("house_name", house(String.valueOf(o.get("house_id"))).get("house_name").getAsString());
                item.put("typeid", 0);
                houseInfo.add(item);
            }
        }
        List<Map<String, Object>> cartInfo = new ArrayList<>();
        for (Map<String, Object> c : carts) {
            if (c.get("uid").equals(user.uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cartno", c.get("cartno"));
                item.put("cart_id", c.get("cart_id"));
                item.put("house_id", c.get("house_id"));
                item.put("ownername", c.get("true_name"));
                item.put("typeid", 1);
                cartInfo.add(item);
            }
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("houseInfo", houseInfo);
        answer.put("cartInfo", cartInfo);
        answer.put("user_money", user.money);
        return answer;
    }

    /** The user's owner (cart false) or parking spot (cart true) with this id. */
    private Map<String, Object> find(Store.User user, String id, boolean cart) {
        for (Map<String, Object> o : cart ? carts : owners) {
            if (String.valueOf(o.get(cart ? "cart_id" : "owner_id")).equals(id) && o.get("uid").equals(user.uid)) {
                return o;
            }
        }
        throw new Req.Fail(5, cart ? "车位不存在" : "业主不存在");
    }

    /** What is still owed: the monthly fee for each month since it was added, less what paid orders covered. */
    private BigDecimal owed(Store.User user, Map<String, Object> o, boolean cart) {
        JsonObject house = house(String.valueOf(o.get("house_id")));
        double fee = cart ? house.get("parking_fee").getAsDouble()
                : store.find("house_types", "id", (String) o.get("house_type")).get("price").getAsDouble();
        String from = (String) o.get("month");
        String now = month();
        int months = (Integer.parseInt(now.substring(0, 4)) - Integer.parseInt(from.substring(0, 4))) * 12
                + Integer.parseInt(now.substring(4)) - Integer.parseInt(from.substring(4)) + 1;
        BigDecimal owed = BigDecimal.valueOf(fee).multiply(BigDecimal.valueOf(months));
        String third = String.valueOf(o.get(cart ? "cart_id" : "owner_id"));
        for (Map<String, Object> order : user.orders) {
            if ("house".equals(order.get("m_type")) && "paid".equals(order.get("status"))
                    && third.equals(order.get("third_id")) && (cart ? "2" : "1").equals(order.get("type"))) {
                owed = owed.subtract(new BigDecimal(String.valueOf(order.get("amount"))))
                        .subtract(BigDecimal.valueOf((Integer) order.get("points"), 2));
            }
        }
        return owed.max(BigDecimal.ZERO);
    }

    /** Points usable on a parking bill: 100 points are 1 yuan, at most the whole bill. */
    private static int usablePoints(Store.User user, BigDecimal owed) {
        return Math.min(user.score, owed.movePointRight(2).intValue());
    }

    private Object bill(Req req, boolean cart) {
        Store.User user = store.session(req);
        Map<String, Object> o = find(user, cart ? req.p("cart_id") : req.p("owner_id"), cart);
        BigDecimal owed = owed(user, o, cart);
        Map<String, Object> answer = Req.ok("");
        answer.put("ownername", cart ? o.get("cartno") : o.get("true_name"));
        answer.put("property_name", house(String.valueOf(o.get("house_id"))).get("property_name").getAsString());
        answer.put("npay_amount", owed.setScale(0, RoundingMode.CEILING).intValue());
        answer.put("npay_point", cart ? usablePoints(user, owed) : 0);
        answer.put("pay_points", user.score);
        answer.put("user_money", user.money);
        return answer;
    }

    /** Makes an unpaid order for what is owed (type 1 property: third_id is the owner; type 2 parking: the spot). */
    private Object pay(Req req) {
        Store.User user = store.session(req);
        boolean cart = "2".equals(req.p("type"));
        if (!cart && !"1".equals(req.p("type"))) {
            throw new Req.Fail(1, "缴费类型错误");
        }
        Map<String, Object> o = find(user, req.p("third_id"), cart);
        BigDecimal owed = owed(user, o, cart);
        if (owed.signum() == 0) {
            throw new Req.Fail(7, "暂无待缴费用");
        }
        int points = cart ? Math.min(req.num("point", 0), usablePoints(user, owed)) : 0;
        BigDecimal amount = owed.subtract(BigDecimal.valueOf(points, 2)).setScale(2, RoundingMode.HALF_UP);
        Map<String, Object> order = new LinkedHashMap<>();
        String sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + store.nextId();
        order.put("order_sn", sn);
        order.put("goods", new LinkedHashMap<String, Integer>());
        order.put("amount", amount.doubleValue());
        order.put("points", points);
        order.put("status", "unpaid");
        order.put("created_at", Store.now());
        order.put("m_type", "house");
        order.put("type", cart ? "2" : "1");
        order.put("third_id", String.valueOf(o.get(cart ? "cart_id" : "owner_id")));
        user.orders.add(0, order);
        Map<String, Object> answer = Req.ok("");
        answer.put("order_sn", sn);
        answer.put("npay_amount", amount.setScale(0, RoundingMode.CEILING).intValue());
        return answer;
    }

    private Object addRepair(Req req) {
        Store.User user = store.session(req);
        boolean owns = false;
        for (Map<String, Object> o : owners) {
            owns |= o.get("uid").equals(user.uid) && String.valueOf(o.get("house_id")).equals(req.p("house_id"));
        }
        if (!owns) {
            throw new Req.Fail(5, "请选择物业");
        }
        String content = req.need("content", "请输入报修内容");
        if (!req.p("phone").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw new Req.Fail(1, "请输入正确的联系电话");
        }
        Map<String, Object> repair = new LinkedHashMap<>();
        repair.put("id", store.nextId());
        repair.put("uid", user.uid);
        repair.put("house_id", req.num("house_id", 0));
        repair.put("title", req.p("title"));
        repair.put("content", content);
        repair.put("phone", req.p("phone"));
        repair.put("status", "待处理");
        repair.put("created_at", Store.now());
        repairs.add(0, repair);
        return Req.ok("报修成功，物业将尽快上门");
    }

    /** A complaint about a property; its images must be files uploaded to this server. */
    private Object addComplain(Req req) {
        Store.User user = store.session(req);
        String title = req.need("title", "请填写投诉标题");
        String desc = req.need("desc", "请填写投诉内容");
        for (String img : req.p("imglist").split(",")) {
            String path = img.replaceFirst("^https?://[^/]+/", "").replaceFirst("^/+", "");
            if (!img.isEmpty() && !store.uploads.containsKey(path)) {
                throw new Req.Fail(1, "图片不存在，请重新上传");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", store.nextId());
        c.put("uid", user.uid);
        c.put("property_id", req.p("property_id"));
        c.put("title", title);
        c.put("desc", desc);
        c.put("phone", req.p("phone"));
        c.put("imglist", req.p("imglist"));
        c.put("meo", req.p("meo"));
        c.put("created_at", Store.now());
        complaints.add(0, c);
        return Req.ok("投诉成功");
    }
}
