package stubserver;

/** The pay password: set after an SMS code (type paypwd) and the login password; wallet payments check it. */
class PayPasswordApi {
    private final Store store;

    PayPasswordApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("pay/setpwd", this::setPassword);
    }

    private Object setPassword(Req req) {
        Store.User user = store.session(req);
        String paypwd = req.p("paypwd");
        if (!paypwd.matches("\\d{6}")) {
            throw new Req.Fail(1, "支付密码应为6位数字");
        }
        if (!user.password.equals(req.p("loginpwd"))) {
            throw new Req.Fail(3, "登录密码错误");
        }
        store.useCode("paypwd", user.username, req.p("code"));
        user.paypwd = paypwd;
        return Req.ok("支付密码设置成功");
    }
}
