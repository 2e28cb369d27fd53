package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stub server's state: the seed data from data.json plus accounts, sessions, codes and what users stored. */
public class Store {

    public static class User {
        public int uid;
        public String username, password;
        public String nickname = "", email = "", address = "", hobby = "", cert_id = "", truename = "", codename = "";
        public String ico = "", cert_pic = "";
        /** contact phone shown in the profile; "" means the login phone */
        public String phone = "";
        public String money = "0.00";
        public int score;
        /** merchant application: 0 none, 1 under review, 2 merchant */
        public int bizStatus;
        /** the merchant application as sent, or null */
        public Map<String, String> application;
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> points = new ArrayList<>();
        public final Map<String, Integer> cart = new LinkedHashMap<>();
        public final List<String> goodsCollect = new ArrayList<>();
        public final List<String> shopCollect = new ArrayList<>();
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> orders = new ArrayList<>();
        /** pay password, "" until set */
        public String paypwd = "";
        /** wallet log, newest first: id, money, msg, act ("1" in, "0" out), datatime, title */
        public final List<Map<String, Object>> moneyLog = new ArrayList<>();
        /** the bound bank card, or null */
        public Map<String, Object> bank;
        /** group-buy codes held (user/couponslist): id, user_id, order_sn, sn, goods_id, status, desc, is_valid (1 once checked), created_at, updated_at */
        public final List<Map<String, Object>> coupons = new ArrayList<>();
    }

    static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final JsonObject data;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    int nextId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A list from the seed data. */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** A field of a seed entry as text, "" when it is missing or null. */
    public static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The seed entry of the list whose field equals value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    String newSession(User user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.uid);
        return sid;
    }

    /** The user named by uid; a sid, when sent, must be that user's. */
    public User user(Req req) {
        User user = users.get(req.num("uid", -1));
        if (user == null) {
            throw new Req.Fail(101, "请先登录");
        }
        if (req.params.containsKey("sid") && !Integer.valueOf(user.uid).equals(sessions.get(req.p("sid")))) {
            throw new Req.Fail(102, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user named by uid with a valid sid. */
    public User session(Req req) {
        if (!req.params.containsKey("sid")) {
            throw new Req.Fail(102, "登录已失效，请重新登录");
        }
        return user(req);
    }

    /** Makes a new code for the phone and purpose, printed on the console as the SMS stand-in. */
    public String sendCode(String type, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, new Code(code, System.currentTimeMillis() + Long.getLong("huole.server.codeTtl", 300) * 1000));
        System.out.println("[stub-server] SMS to " + phone + ": verification code " + code + " (" + type + ")");
        return code;
    }

    /** The code last sent for this phone and purpose (what the SMS said), or null. */
    public String lastCode(String type, String phone) {
        Code code = codes.get(type + ":" + phone);
        return code == null ? null : code.code;
    }

    /** Checks a code and uses it up; fails with a message when it is wrong or expired. */
    public void useCode(String type, String phone, String given) {
        Code code = codes.get(type + ":" + phone);
        if (code == null || !code.code.equals(given)) {
            throw new Req.Fail(3, "验证码错误");
        }
        codes.remove(type + ":" + phone);
        if (System.currentTimeMillis() > code.expires) {
            throw new Req.Fail(4, "验证码已过期，请重新获取");
        }
    }

    public void addMessage(User user, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId());
        m.put("title", title);
        m.put("content", content);
        m.put("created_at", now());
        m.put("status", 1);
        m.put("user_id", user.uid);
        user.messages.add(0, m);
    }

    public void addPoints(User user, int points, String descript) {
        user.score += points;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", String.valueOf(nextId()));
        p.put("descript", descript);
        p.put("time", now());
        p.put("pay_points", Math.abs(points));
        p.put("user_id", user.uid);
        p.put("act", points >= 0 ? "1" : "S");
        user.points.add(0, p);
    }

    /** Fails unless the user set a pay password and given is it. */
    public void checkPayPassword(User user, String given) {
        if (user.paypwd.isEmpty()) {
            throw new Req.Fail(21, "请先设置支付密码");
        }
        if (!user.paypwd.equals(given)) {
            throw new Req.Fail(22, "支付密码错误");
        }
    }

    /** Adds amount to the balance (negative: money out) and logs it; fails when the balance is short. */
    public void addMoney(User user, BigDecimal amount, String title, String msg) {
        BigDecimal balance = new BigDecimal(user.money).add(amount);
        if (balance.signum() < 0) {
            throw new Req.Fail(23, "余额不足");
        }
        user.money = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("id", nextId());
        log.put("money", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        log.put("msg", msg);
        log.put("title", title);
        log.put("act", amount.signum() >= 0 ? "1" : "0");
        log.put("datatime", now());
        user.moneyLog.add(0, log);
    }

    /** A page (from 1, 10 a page) of a list. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * 10);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }
}
