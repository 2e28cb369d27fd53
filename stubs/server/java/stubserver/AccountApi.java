package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Accounts: codes, registration, login, passwords, profile, messages, points, merchant status. */
class AccountApi {
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("common/sendcode", this::sendCode);
        server.on("user/reg", this::reg);
        server.on("user/login", this::login);
        server.on("passwd/find", this::findPassword);
        server.on("user/updpasswd", this::updatePassword);
        server.on("user/info", req -> info(req, store.user(req)));
        server.on("user/info/update", this::updateInfo);
        server.on("user/msglist", this::messageList);
        server.on("user/msg/del", this::deleteMessage);
        server.on("user/msgdetail", this::messageDetail);
        server.on("user/point", this::points);
        server.on("user/point/del", this::deletePoint);
        server.on("biz/status", req -> {
            Map<String, Object> answer = Req.ok("");
            answer.put("status", store.session(req).bizStatus);
            return answer;
        });
    }

    private static String phone(Req req, String name) {
        String phone = req.p(name);
        if (!phone.matches("1\\d{10}")) {
            throw new Req.Fail(1, "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(Req req, String name) {
        String password = req.p(name);
        if (password.length() < 6) {
            throw new Req.Fail(1, "密码至少6位");
        }
        return password;
    }

    private Object sendCode(Req req) {
        String type = req.need("type", "参数错误");
        String phone = phone(req, "phone");
        boolean known = store.byName(phone) != null;
        if (type.equals("reg") && known) {
            throw new Req.Fail(2, "该手机号已注册");
        }
        if (!type.equals("reg") && !known) {
            throw new Req.Fail(2, "该手机号未注册");
        }
        store.sendCode(type, phone);
        return Req.ok("验证码已发送");
    }

    private Object loggedIn(Store.User user, String retmsg) {
        Map<String, Object> answer = Req.ok(retmsg);
        answer.put("uid", user.uid);
        answer.put("sid", store.newSession(user));
        return answer;
    }

    private Object reg(Req req) {
        String phone = phone(req, "username");
        String password = password(req, "password");
        if (store.byName(phone) != null) {
            throw new Req.Fail(2, "该手机号已注册");
        }
        store.useCode("reg", phone, req.p("code"));
        Store.User user = new Store.User();
        user.uid = store.nextId();
        user.username = phone;
        user.password = password;
        user.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        store.users.put(user.uid, user);
        store.addMessage(user, "注册成功", "欢迎注册，您的账号是" + phone);
        store.addPoints(user, 10, "注册赠送积分");
        return loggedIn(user, "注册成功");
    }

    private Object login(Req req) {
        Store.User user = store.byName(req.need("username", "请输入手机号"));
        if (user == null) {
            throw new Req.Fail(2, "该手机号未注册");
        }
        if (!user.password.equals(req.p("password"))) {
            throw new Req.Fail(3, "密码错误");
        }
        return loggedIn(user, "登录成功");
    }

    private Object findPassword(Req req) {
        String phone = phone(req, "phone");
        Store.User user = store.byName(phone);
        if (user == null) {
            throw new Req.Fail(2, "该手机号未注册");
        }
        String password = password(req, "password");
        store.useCode("findpwd", phone, req.p("code"));
        user.password = password;
        return Req.ok("密码已重置，请重新登录");
    }

    private Object updatePassword(Req req) {
        Store.User user = store.session(req);
        if (!user.password.equals(req.p("oldpwd"))) {
            throw new Req.Fail(3, "原密码错误");
        }
        user.password = password(req, "newpwd");
        return Req.ok("密码修改成功");
    }

    private Object info(Req req, Store.User user) {
        Map<String, Object> answer = Req.ok("");
        answer.put("ico", user.ico.isEmpty() ? req.url("statics/images/nopic_app.jpg") : req.url(user.ico));
        answer.put("isshop", user.bizStatus == 2 ? 1 : 0);
        answer.put("phone", user.phone.isEmpty() ? user.username : user.phone);
        answer.put("email", user.email);
        answer.put("address", user.address);
        answer.put("hobby", user.hobby);
        // null while unset: only then may the user fill it in
        answer.put("cert_id", user.cert_id.isEmpty() ? null : user.cert_id);
        answer.put("nickname", user.nickname);
        answer.put("level", user.score >= 1000 ? "高级会员" : "普通会员");
        answer.put("cert_pic", req.url(user.cert_pic));
        answer.put("codename", user.codename);
        answer.put("truename", user.truename);
        answer.put("money", user.money);
        answer.put("money_format", "¥" + user.money);
        answer.put("username", user.username);
        answer.put("score", user.score);
        return answer;
    }

    private Object updateInfo(Req req) {
        Store.User user = store.user(req);
        if (req.params.containsKey("nickname")) user.nickname = req.p("nickname");
        if (req.params.containsKey("email")) user.email = req.p("email");
        if (req.params.containsKey("address")) user.address = req.p("address");
        if (req.params.containsKey("hobby")) user.hobby = req.p("hobby");
        if (req.params.containsKey("truename")) user.truename = req.p("truename");
        if (req.params.containsKey("phone")) user.phone = req.p("phone");
        if (req.params.containsKey("cert_id")) user.cert_id = req.p("cert_id");
        if (req.params.containsKey("ico")) user.ico = req.p("ico");
        if (req.params.containsKey("cert_pic")) user.cert_pic = req.p("cert_pic");
        Map<String, Object> answer = (Map<String, Object>) info(req, user);
        answer.put("retmsg", "修改成功");
        return answer;
    }

    private Object messageList(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map<String, Object> m : Store.page(store.session(req).messages, req.num("page", 1))) {
            Map<String, Object> item = new java.util.LinkedHashMap<>();
            item.put("id", String.valueOf(m.get("id")));
            item.put("title", m.get("title"));
            item.put("content", m.get("content"));
            item.put("date", m.get("created_at"));
            item.put("source", "系统");
            lists.add(item);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    private static Map<String, Object> findById(List<Map<String, Object>> list, String id, String missing) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        throw new Req.Fail(5, missing);
    }

    private Object deleteMessage(Req req) {
        Store.User user = store.session(req);
        user.messages.remove(findById(user.messages, req.p("msgid"), "消息不存在"));
        return Req.ok("删除成功");
    }

    private Object messageDetail(Req req) {
        Map<String, Object> m = findById(store.session(req).messages, req.p("msgid"), "消息不存在");
        m.put("status", 2);
        m.put("updated_at", Store.now());
        Map<String, Object> detail = new java.util.LinkedHashMap<>(m);
        detail.put("type", 0);
        Map<String, Object> answer = Req.ok("");
        answer.put("detail", java.util.Collections.singletonList(detail));
        return answer;
    }

    private Object points(Req req) {
        Store.User user = store.user(req);
        Map<String, Object> answer = Req.ok("");
        answer.put("points", user.score);
        answer.put("lists", Store.page(user.points, req.num("page", 1)));
        return answer;
    }

    private Object deletePoint(Req req) {
        Store.User user = store.session(req);
        user.points.remove(findById(user.points, req.p("id"), "记录不存在"));
        return Req.ok("删除成功");
    }
}
