package com.app.huole.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.bill.BillDetailResponse;
import com.app.huole.modelparameter.address.BankBindBean;
import com.app.huole.server.TestServer;
import com.valroto.library.http.VolleyUtil;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The balance and card rules the withdrawals and bills rest on, asked through the app's request code. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    private String withdraw(String price, String password) throws Exception {
        TestServer.Answer<BaseBean> answer = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.Wallet.walletCash,
                RequestParameter.walletCash(UserHelper.uid(context), UserHelper.sid(context), price, password), answer, false);
        return answer.await().retmsg;
    }

    private String bind(String bankname, String bankno) throws Exception {
        BankBindBean bean = new BankBindBean();
        bean.true_name = "王五";
        bean.cret_id = "310101199001019999";
        bean.bankname = bankname;
        bean.bankno = bankno;
        bean.uid = UserHelper.uid(context);
        TestServer.Answer<BaseBean> answer = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.userBankBind, RequestParameter.bankBind(bean), answer, false);
        return answer.await().retmsg;
    }

    @Test
    public void aWithdrawalNeedsACardThePayPasswordAndTheBalance() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130011");
        server.store.addMoney(user, new BigDecimal("200"), "充值", "充值");

        assertEquals("请先绑定银行卡", withdraw("100", "123456"));
        user.bank = WalletJobsTest.card("6222020200100000001");
        assertEquals("支付密码错误", withdraw("100", "654321"));
        assertEquals("余额不足", withdraw("200.01", "123456"));
        assertEquals("请输入正确的提现金额", withdraw("-5", "123456"));
        assertEquals("200.00", user.money);
        assertEquals(1, user.moneyLog.size());

        assertEquals("提现申请已提交", withdraw("200", "123456"));
        assertEquals("0.00", user.money);
        assertEquals("余额不足", withdraw("100", "123456"));
    }

    @Test
    public void aCardNeedsAValidNumberAndIsBoundOnlyOnce() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130012");
        assertEquals("请输入正确的银行卡号", bind("农业银行", "6228-48"));
        assertEquals("请输入开户银行", bind("", "6228480000000000001"));
        assertNull(user.bank);
        assertEquals("绑定成功", bind("农业银行", "6228480000000000001"));
        assertEquals("已绑定银行卡", bind("中国银行", "6013820000000000002"));
        assertEquals("农业银行", user.bank.get("bankname"));
    }

    @Test
    public void aBillIsShownOnlyToItsOwner() throws Exception {
        Store.User owner = TestServer.signIn(context, "13913130013");
        server.store.addMoney(owner, new BigDecimal("50"), "充值", "充值");
        TestServer.signIn(context, "13913130014");
        TestServer.Answer<BillDetailResponse> answer = new TestServer.Answer<BillDetailResponse>() {};
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.User.userMoneyDetail,
                RequestParameter.getBillDetail(String.valueOf(owner.moneyLog.get(0).get("id")),
                        UserHelper.uid(context), UserHelper.sid(context))), null, answer, false);
        assertEquals("账单不存在", answer.await().retmsg);
    }
}
