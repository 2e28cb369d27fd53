package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.server.TestServer;
import com.app.huole.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.Store;

/** Wallet balance and pay password, unpaid third-party payment, order states. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    private PayPasswordResponse pay(String sn, String pwd) throws Exception {
        return Orders.post(context, ServerUrl.Pay.pay, RequestParameter.walletPay(sn, UserHelper.uid(context),
                UserHelper.sid(context), pwd, "1", "shop"), new TestServer.Answer<PayPasswordResponse>() {});
    }

    private BaseBean act(String url, String sn) throws Exception {
        return Orders.post(context, url, RequestParameter.shipped(UserHelper.uid(context), UserHelper.sid(context), sn),
                new TestServer.Answer<BaseBean>() {});
    }

    @Test
    public void walletNeedsTheRightPasswordAndEnoughMoney() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000007");
        String sn = Orders.place(context, user, "5", 1);
        user.paypwd = "";
        assertEquals(0, pay(sn, "").ispaypwd);
        user.paypwd = "123456";
        assertEquals(1, pay(sn, "").ispaypwd);
        assertEquals("余额不足", pay(sn, "123456").retmsg);
        TestServer.get().store.addMoney(user, new BigDecimal("200"), "充值", "充值");
        assertEquals("支付密码错误", pay(sn, "654321").retmsg);
        assertEquals("unpaid", Orders.order(sn).get("status"));
        assertTrue(pay(sn, "123456").isSuccess());
        assertEquals("67.00", user.money);
        assertEquals("订单待收货，不能支付", pay(sn, "123456").retmsg);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000008");
        String sn = Orders.place(context, user, "2", 1);
        for (int channel : new int[]{R.id.rbAlipay, R.id.rbWeiXinPay}) {
            FragmentActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                    .putExtra("OrderSn", sn).putExtra("isHLOrder", true).putExtra("m_type", "shop")).setup().get();
            Orders.payCancelled(pay, channel);
        }
        assertEquals("unpaid", Orders.order(sn).get("status"));
        assertEquals("0.00", user.money);
    }

    @Test
    public void ordersMoveOnlyAlongTheirStates() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000009");
        String sn = Orders.place(context, user, "3", 1);
        assertEquals("订单待付款，不能操作", act(ServerUrl.Order.orderShipped, sn).retmsg);
        BaseBean comment = Orders.post(context, ServerUrl.comment.addGoods, RequestParameter.commentAddGoods(
                UserHelper.uid(context), UserHelper.sid(context), sn, "3", "好", 5), new TestServer.Answer<BaseBean>() {});
        assertEquals("订单待付款，不能评价", comment.retmsg);
        Orders.pay(context, user, sn, false);
        assertEquals("订单待收货，不能操作", act(ServerUrl.Order.orderCanceled, sn).retmsg);
        assertTrue(act(ServerUrl.Order.orderShipped, sn).isSuccess());
        assertEquals(2, Orders.order(sn).get("order_status"));
    }
}
