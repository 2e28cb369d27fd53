package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Common data: cities and regions, index ads and categories, uploads, articles, delivery types, time slots. */
class CommonApi {
    private final Store store;

    CommonApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("common/citylist", this::cityList);
        server.on("common/index/ads", this::ads);
        server.on("common/index/cates", this::indexCates);
        server.on("common/upload", this::upload);
        server.on("article/list", this::articleList);
        server.on("article/detail", this::articleDetail);
        server.on("common/deliverylist", this::deliveryList);
    }

    private List<JsonObject> children(int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("areas")) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() == parentId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    private static Map<String, Object> city(JsonObject area, JsonObject parent) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("area_id", num(area, "area_id"));
        city.put("area_name", Store.str(area, "area_name"));
        city.put("region_id", parent == null ? 0 : num(parent, "area_id"));
        city.put("region_name", parent == null ? "" : Store.str(parent, "area_name"));
        city.put("hot_city", num(area, "hot_city"));
        city.put("first_letter", Store.str(area, "first_letter"));
        city.put("isdefault", num(area, "isdefault"));
        return city;
    }

    /**
     * Without cityid: every city, without sub (the picker hands the chosen entry back in an Intent, and
     * CityEntity's sub entries are not Serializable); with cityid: that city's districts, each with its streets.
     */
    private Object cityList(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        if (req.p("cityid").isEmpty()) {
            for (JsonObject province : children(0)) {
                for (JsonObject area : children(num(province, "area_id"))) {
                    lists.add(city(area, province));
                }
            }
        } else {
            JsonObject city = store.find("areas", "area_id", req.p("cityid"));
            if (city == null) {
                throw new Req.Fail(5, "城市不存在");
            }
            for (JsonObject district : children(num(city, "area_id"))) {
                lists.add(withSub(city(district, city), district));
            }
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    private Map<String, Object> withSub(Map<String, Object> entry, JsonObject area) {
        List<Map<String, Object>> sub = new ArrayList<>();
        for (JsonObject child : children(num(area, "area_id"))) {
            Map<String, Object> small = new LinkedHashMap<>();
            small.put("street_id", num(child, "area_id"));
            small.put("street_name", Store.str(child, "area_name"));
            sub.add(small);
        }
        entry.put("sub", sub);
        return entry;
    }

    private Object ads(Req req) {
        Map<String, Object> answer = Req.ok("");
        answer.put("advs", new ArrayList<>());
        answer.put("indexadvs", new ArrayList<>());
        for (JsonElement e : store.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", num(ad, "id"));
            entry.put("img", req.url(Store.str(ad, "img")));
            entry.put("type", num(ad, "type"));
            entry.put("name", Store.str(ad, "name"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data_id", num(ad, "data_id"));
            entry.put("data", data);
            ((List<Object>) answer.get(Store.str(ad, "position"))).add(entry);
        }
        return answer;
    }

    private Object indexCates(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonElement e : store.list("index_cates")) {
            JsonObject cate = e.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", num(cate, "id"));
            entry.put("cate_id", Store.str(cate, "cate_id"));
            entry.put("name", Store.str(cate, "name"));
            entry.put("img", req.url(Store.str(cate, "img")));
            entry.put("type", num(cate, "type"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data_id", Store.str(cate, "data_id"));
            data.put("seller_id", Store.str(cate, "seller_id"));
            entry.put("data", data);
            lists.add(entry);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    /** Stores each uploaded file; tmp is the path the app sends back, file the URL it is served at. */
    private Object upload(Req req) {
        store.user(req);
        if (req.files.isEmpty()) {
            throw new Req.Fail(1, "请选择要上传的图片");
        }
        String path = "";
        for (byte[] bytes : req.files.values()) {
            path = "uploads/" + store.nextId() + ".png";
            store.uploads.put(path, bytes);
        }
        Map<String, Object> answer = Req.ok("上传成功");
        answer.put("tmp", "/" + path);
        answer.put("file", req.url(path));
        return answer;
    }

    private Object articleList(Req req) {
        String type = req.p("typeid");
        String keyword = req.p("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean typeOk = type.isEmpty() || type.equals("0") || type.equals(Store.str(a, "typeid"));
            if (typeOk && (Store.str(a, "title") + Store.str(a, "desc")).contains(keyword)) {
                found.add(a);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(a -> Store.str(a, "published_at"));
        found.sort(req.p("sort").equals("asc") ? byDate : byDate.reversed());
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonObject a : Store.page(found, req.num("page", 1))) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", Store.str(a, "title"));
            entry.put("img", req.url(Store.str(a, "img")));
            entry.put("desc", Store.str(a, "desc"));
            entry.put("url", req.url("article/detail?id=" + Store.str(a, "id")));
            lists.add(entry);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    /** The article's page (HTML) that NewsFlashDetailActivity opens in a WebView. */
    private Object articleDetail(Req req) {
        JsonObject a = store.find("articles", "id", req.p("id"));
        if (a == null) {
            throw new Req.Fail(5, "文章不存在");
        }
        return new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>" + Store.str(a, "title") + "</title></head><body><h3>"
                + Store.str(a, "title") + "</h3>" + Store.str(a, "content") + "</body></html>");
    }

    private Object deliveryList(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (JsonElement e : store.list("delivery")) {
            JsonObject d = e.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", num(d, "id"));
            entry.put("name", Store.str(d, "name"));
            entry.put("descript", Store.str(d, "descript"));
            entry.put("weightprice", String.format("%.2f", d.get("price").getAsDouble()));
            entry.put("status", 1);
            entry.put("sort", num(d, "id"));
            lists.add(entry);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }
}
