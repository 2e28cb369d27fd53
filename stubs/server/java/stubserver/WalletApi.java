package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Wallet: money log (bills), withdrawals to the bound bank card, the bank card itself. */
class WalletApi {
    private final Store store;
    /** each user's withdrawals, newest first: datetime, price, trace_no, status */
    private final Map<Integer, List<Map<String, Object>>> cashes = new HashMap<>();

    WalletApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.on("user/moneylog", this::moneyLog);
        server.on("user/moneylogdetail", this::moneyLogDetail);
        server.on("wallet/cashlist", this::cashList);
        server.on("wallet/cash", this::cash);
        server.on("user/bank", this::bank);
        server.on("user/bank/bind", this::bindBank);
    }

    /** The app shows act "S" as money out and any other act as money in. */
    private static String act(Map<String, Object> log) {
        return "0".equals(log.get("act")) ? "S" : "1";
    }

    private Object moneyLog(Req req) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map<String, Object> log : Store.page(store.user(req).moneyLog, req.num("page", 1))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", log.get("id"));
            item.put("money", log.get("money"));
            item.put("msg", log.get("msg"));
            item.put("act", act(log));
            item.put("datatime", log.get("datatime"));
            lists.add(item);
        }
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", lists);
        return answer;
    }

    private Object moneyLogDetail(Req req) {
        for (Map<String, Object> log : store.session(req).moneyLog) {
            if (String.valueOf(log.get("id")).equals(req.p("mid"))) {
                Map<String, Object> answer = Req.ok("");
                answer.put("title", log.get("title"));
                answer.put("msg", log.get("msg"));
                answer.put("money", log.get("money"));
                answer.put("act", act(log));
                answer.put("datatime", log.get("datatime"));
                return answer;
            }
        }
        throw new Req.Fail(5, "账单不存在");
    }

    private Object cashList(Req req) {
        Store.User user = store.session(req);
        Map<String, Object> answer = Req.ok("");
        answer.put("lists", Store.page(cashes.getOrDefault(user.uid, new ArrayList<>()), req.num("page", 1)));
        return answer;
    }

    /** A withdrawal: to the bound card, paid for from the balance, pay password checked. */
    private Object cash(Req req) {
        Store.User user = store.session(req);
        if (user.bank == null) {
            throw new Req.Fail(31, "请先绑定银行卡");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(req.need("price", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "请输入正确的提现金额");
        }
        if (price.signum() <= 0) {
            throw new Req.Fail(1, "请输入正确的提现金额");
        }
        store.checkPayPassword(user, req.p("password"));
        String bankno = String.valueOf(user.bank.get("bankno"));
        store.addMoney(user, price.negate(), "提现",
                "提现到" + user.bank.get("bankname") + "(尾号" + bankno.substring(bankno.length() - 4) + ")");
        Map<String, Object> cash = new LinkedHashMap<>();
        cash.put("datetime", new SimpleDateFormat("MM-dd").format(new Date()));
        cash.put("price", "￥" + user.moneyLog.get(0).get("money"));
        cash.put("trace_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + user.moneyLog.get(0).get("id"));
        cash.put("status", "审核中");
        cashes.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(0, cash);
        return Req.ok("提现申请已提交");
    }

    private Object bank(Req req) {
        Map<String, Object> bank = store.session(req).bank;
        Map<String, Object> answer = Req.ok("");
        for (String field : new String[]{"true_name", "cret_id", "bankname", "bankno"}) {
            answer.put(field, bank == null ? "" : bank.get(field));
        }
        return answer;
    }

    private Object bindBank(Req req) {
        Store.User user = store.user(req);
        if (user.bank != null) {
            throw new Req.Fail(32, "已绑定银行卡");
        }
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("true_name", req.need("true_name", "请输入持卡人姓名"));
        bank.put("cret_id", req.need("cret_id", "请输入身份证号"));
        bank.put("bankname", req.need("bankname", "请输入开户银行"));
        String bankno = req.need("bankno", "请输入银行卡号");
        if (!bankno.matches("\\d{12,19}")) {
            throw new Req.Fail(33, "请输入正确的银行卡号");
        }
        bank.put("bankno", bankno);
        user.bank = bank;
        return Req.ok("绑定成功");
    }
}
