package com.app.huole.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.model.fillin.JHAddOrderResponse;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.server.TestServer;
import com.app.huole.ui.home.FeeFillInActivity;
import com.app.huole.ui.home.IllegalQueryActivity;
import com.app.huole.ui.home.PhoneFillInActivity;
import com.app.huole.ui.repair.PublicRepairActivity;
import com.valroto.library.http.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.Store;

/** The checks the service screens make on their fields, and the server rules the money jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        TestServer.get();
    }

    private static String submit(Activity a, int button) {
        a.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private <T> T post(String url, HashMap<String, String> params, TestServer.Answer<T> answer) throws Exception {
        VolleyUtil.getIntance().httpPost(app, url, params, answer, false);
        return answer.await();
    }

    @Test
    public void screensAskForWhatIsMissing() throws Exception {
        TestServer.signIn(app, "13800001221");
        PhoneFillInActivity phone = Robolectric.buildActivity(PhoneFillInActivity.class).setup().get();
        type(phone, R.id.tvPhoneNumber, "");
        assertEquals("请输入充值号码", submit(phone, R.id.btnPhoneFillInSubmit));
        type(phone, R.id.tvPhoneNumber, "13800001221");
        assertEquals("请选择充值的金额", submit(phone, R.id.btnPhoneFillInSubmit));

        FeeFillInActivity fee = Robolectric.buildActivity(FeeFillInActivity.class).setup().get();
        assertEquals("请输入对方账号", submit(fee, R.id.btnPropertySubmit));
        type(fee, R.id.etFeeAccount, "13800001222");
        type(fee, R.id.etPrice, "1");
        assertEquals("请输入支付密码", submit(fee, R.id.btnPropertySubmit));

        IllegalQueryActivity query = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
        Screens.settle();
        assertEquals("请输入车牌号码", submit(query, R.id.btnQueryRightNow));

        PublicRepairActivity repair = Robolectric.buildActivity(PublicRepairActivity.class).setup().get();
        Screens.settle();
        assertEquals("请选择物业", submit(repair, R.id.btnPropertySubmit));
    }

    @Test
    public void transfersAndTopUpsAreCheckedAgainstPasswordAndBalance() throws Exception {
        Store.User other = TestServer.signIn(app, "13800001223");
        Store.User user = TestServer.signIn(app, "13800001224");
        String uid = String.valueOf(user.uid), sid = com.app.huole.common.model.login.UserHelper.sid(app);
        user.money = "40.00";
        String[][] refused = {{"13800001223", "10", "654321", "支付密码错误"}, {"13800001223", "40.01", "123456", "余额不足"},
                {"13800009999", "10", "123456", "收款账户不存在"}};
        for (String[] t : refused) {
            assertEquals(t[3], post(ServerUrl.Wallet.walletTrans, RequestParameter.walletTrain(uid, sid, t[1], t[0], t[2]),
                    new TestServer.Answer<BaseBean>() {}).retmsg);
        }
        assertEquals("40.00", user.money);
        assertEquals("0.00", other.money);

        assertEquals("暂不支持该号码充值", post(ServerUrl.HF.addOrder, RequestParameter.jhAddOrder("10000000000", "30"),
                new TestServer.Answer<JHAddOrderResponse>() {}).retmsg);
        String sn = post(ServerUrl.HF.addOrder, RequestParameter.jhAddOrder("13100001224", "30"),
                new TestServer.Answer<JHAddOrderResponse>() {}).order_sn;
        assertEquals(1, post(ServerUrl.HF.jhPay, RequestParameter.jhWalletPay("13100001224", "30", "", sn, uid, sid),
                new TestServer.Answer<PayPasswordResponse>() {}).ispaypwd);
        assertEquals("支付密码错误", post(ServerUrl.HF.jhPay, RequestParameter.jhWalletPay("13100001224", "30", "111111", sn, uid, sid),
                new TestServer.Answer<PayPasswordResponse>() {}).retmsg);
        assertEquals("充值成功", post(ServerUrl.HF.jhPay, RequestParameter.jhWalletPay("13100001224", "30", "123456", sn, uid, sid),
                new TestServer.Answer<PayPasswordResponse>() {}).retmsg);
        assertEquals("10.30", user.money);
        assertEquals("订单已支付", post(ServerUrl.HF.jhPay, RequestParameter.jhWalletPay("13100001224", "30", "123456", sn, uid, sid),
                new TestServer.Answer<PayPasswordResponse>() {}).retmsg);
    }
}
