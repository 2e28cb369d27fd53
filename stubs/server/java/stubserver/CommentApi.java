package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Comments on the goods of a received order, the user's comments, and complaints about an order. */
class CommentApi {
    private final Store store;
    private final OrderApi orders;

    CommentApi(Store store) {
        this.store = store;
        this.orders = new OrderApi(store);
    }

    void register(StubServer server) {
        server.on("order/goodslist", this::orderGoods);
        server.on("comment/addgoods", this::addComment);
        server.on("comment/list", this::commentList);
        server.on("order/addcomplain", this::addComplain);
    }

    private Object orderGoods(Req req) {
        Map<String, Object> order = OrderApi.order(store.session(req), req.p("order_sn"));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String id : OrderApi.lines(order).keySet()) {
            lists.add(orders.goodsLine(order, id, req));
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    private Object addComment(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> order = OrderApi.order(user, req.p("order_sn"));
        if (OrderApi.state(order) != 2) {
            throw new Req.Fail(24, "订单" + OrderApi.text(order) + "，不能评价");
        }
        String id = req.p("goods_id");
        if (!OrderApi.lines(order).containsKey(id)) {
            throw new Req.Fail(5, "订单中没有该商品");
        }
        int rank = req.num("rank", 0);
        if (rank < 1 || rank > 5) {
            throw new Req.Fail(1, "请选择星级评价");
        }
        String content = req.need("content", "请输入评价内容");
        Map<String, Object> comments = (Map<String, Object>) order.get("comments");
        if (comments == null) {
            comments = new LinkedHashMap<>();
            order.put("comments", comments);
        }
        if (comments.containsKey(id)) {
            throw new Req.Fail(8, "该商品已评价");
        }
        Map<String, Object> line = orders.goodsLine(order, id, req);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("goods_id", id);
        c.put("goods_name", line.get("name"));
        c.put("thumb", line.get("thumb"));
        c.put("content", content);
        c.put("rank", rank);
        c.put("time", Store.now());
        comments.put(id, c);
        if (comments.size() == OrderApi.lines(order).size()) {
            OrderApi.setState(order, 3, "交易完成");
        }
        return Req.ok("评论成功");
    }

    /** The user's comments, newest first. */
    private Object commentList(Req req) {
        // a goods item's comments from every buyer, else (no goods: the app sends "null") the user's own
        String goodsId = req.p("goods_id").equals("null") ? "" : req.p("goods_id");
        List<Map<String, Object>> all = comments(goodsId.isEmpty() ? Collections.singletonList(store.user(req)) : store.users.values(), goodsId);
        all.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", Store.page(all, req.num("page", 1)));
        return answer;
    }

    /** The comments of these users' orders, only those on goodsId unless it is empty. */
    static List<Map<String, Object>> comments(Collection<Store.User> users, String goodsId) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User user : users) {
            for (Map<String, Object> o : user.orders) {
                Map<String, Object> comments = (Map<String, Object>) o.get("comments");
                if (comments != null) {
                    for (Object c : comments.values()) {
                        if (goodsId.isEmpty() || goodsId.equals(((Map<String, Object>) c).get("goods_id"))) {
                            all.add((Map<String, Object>) c);
                        }
                    }
                }
            }
        }
        return all;
    }

    private Object addComplain(Req req) {
        Store.User user = store.session(req);
        String title = req.need("title", "请填写投诉标题");
        String desc = req.need("desc", "请填写投诉内容");
        Map<String, Object> order = OrderApi.order(user, req.need("order_sn", "请输入订单号"));
        List<String> images = new ArrayList<>();
        for (String url : req.p("imglist").split(",")) {
            String path = url.trim().replaceFirst("^https?://[^/]+/", "").replaceFirst("^/", "");
            if (!path.isEmpty()) {
                if (!store.uploads.containsKey(path)) {
                    throw new Req.Fail(1, "图片不存在，请重新上传");
                }
                images.add(path);
            }
        }
        List<Map<String, Object>> complaints = (List<Map<String, Object>>) order.get("complaints");
        if (complaints == null) {
            complaints = new ArrayList<>();
            order.put("complaints", complaints);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", store.nextId());
        c.put("title", title);
        c.put("desc", desc);
        c.put("meo", req.p("meo"));
        c.put("imglist", images);
        c.put("created_at", Store.now());
        complaints.add(c);
        return Req.ok("投诉成功，我们会尽快处理");
    }
}
