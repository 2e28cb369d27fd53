package com.app.huole.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.order.GenResponse;
import com.app.huole.common.model.order.OrderInfo;
import com.app.huole.model.biz.BizOrderListResponse;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.modelparameter.address.ApplyBizBean;
import com.app.huole.server.TestServer;
import com.valroto.library.http.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** The rules the merchant jobs rest on, asked through the app's own request code. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRulesTest {
    StubServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    Store.User merchant(String phone, String shopId) throws Exception {
        Store.User user = TestServer.signIn(context, phone);
        server.store.find("shops", "id", shopId).addProperty("owner_uid", String.valueOf(user.uid));
        user.bizStatus = 2;
        return user;
    }

    GenResponse gen(String title) throws Exception {
        TestServer.Answer<GenResponse> gen = new TestServer.Answer<GenResponse>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.QCCode.gen, RequestParameter.gen(title, "12.5", "说明", "", uid(), sid()), gen, false);
        return gen.await();
    }

    String sid() {
        return UserHelper.sid(context);
    }

    String uid() {
        return UserHelper.uid(context);
    }

    OrderInfo getOrder(String sn) throws Exception {
        TestServer.Answer<OrderInfo> info = new TestServer.Answer<OrderInfo>() {};
        VolleyUtil.getIntance().httpGet(context, ServerUrl.QCCode.OrderInfo, RequestParameter.OrderInfo(uid(), sid(), sn), info, false);
        return info.await();
    }

    PayPasswordResponse pay(String sn, String password) throws Exception {
        TestServer.Answer<PayPasswordResponse> pay = new TestServer.Answer<PayPasswordResponse>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.Pay.pay, RequestParameter.walletPay(sn, uid(), sid(), password, "1", "code"), pay, false);
        return pay.await();
    }

    BizOrderListResponse orders() throws Exception {
        TestServer.Answer<BizOrderListResponse> list = new TestServer.Answer<BizOrderListResponse>() {};
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.Biz.orderList, RequestParameter.bizOrderList(1, "", uid(), sid())), null, list, false);
        return list.await();
    }

    BaseBean verify(String code) throws Exception {
        TestServer.Answer<BaseBean> verify = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.comment.verifytuan, RequestParameter.verfiedCode(uid(), sid(), code), verify, false);
        return verify.await();
    }

    @Test
    public void qrCodesExpireArePaidOnceAndNeedTheRightPassword() throws Exception {
        Store.User seller = merchant("13800001421", "3");
        System.setProperty("huole.server.qrTtl", "0");
        GenResponse expired;
        try {
            expired = gen("过期码");
        } finally {
            System.clearProperty("huole.server.qrTtl");
        }
        GenResponse code = gen("有效码");
        assertTrue(code.expire_ts > System.currentTimeMillis() / 1000 + 3600);

        Store.User buyer = TestServer.signIn(context, "13800001422");
        buyer.money = "20.00";
        assertEquals("二维码已过期", getOrder(expired.ordersn).retmsg);
        assertEquals("二维码已过期", pay(expired.ordersn, "123456").retmsg);
        assertEquals("二维码不存在", getOrder("404").retmsg);
        assertEquals("支付密码错误", pay(code.ordersn, "654321").retmsg);
        assertEquals("20.00", buyer.money);
        assertTrue(pay(code.ordersn, "123456").isSuccess());
        assertEquals("该二维码已支付", pay(code.ordersn, "123456").retmsg);
        assertEquals("7.50", buyer.money);
        assertEquals("12.50", seller.money);
    }

    @Test
    public void merchantsSeeAndCheckOnlyTheirOwnShops() throws Exception {
        merchant("13800001423", "2");
        String other = gen("别家的码").ordersn;
        Store.User buyer = TestServer.signIn(context, "13800001424");
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("sn", "77771424");
        coupon.put("goods_id", "3");
        coupon.put("is_valid", 0);
        buyer.coupons.add(coupon);

        merchant("13800001425", "1");
        for (BizOrderListResponse.BizOrderItemEntity order : orders().lists) {
            assertFalse(order.order_sn.equals(other));
        }
        assertEquals("该券不是本店的券", verify("77771424").retmsg);
        assertEquals("券码不存在", verify("00000000").retmsg);
        assertEquals(0, coupon.get("is_valid"));

        merchant("13800001426", "2");
        assertTrue(verify("77771424").isSuccess());
        assertEquals("该券已验证过", verify("77771424").retmsg);
    }

    @Test
    public void anApplicationForAnUnlistedShopStaysUnderReview() throws Exception {
        Store.User user = TestServer.signIn(context, "13800001427");
        ApplyBizBean bean = new ApplyBizBean();
        bean.bizname = "新开小店";
        bean.tel = "021-59999999";
        bean.biz_license = "";
        bean.address = bean.cate_id = bean.open_time = bean.xpoint = bean.ypoint = bean.contact = bean.city_id = "";
        bean.uid = uid();
        bean.sid = sid();
        TestServer.Answer<BaseBean> noLicence = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.Biz.bizApplay, RequestParameter.applyBiz(bean), noLicence, false);
        assertEquals("请上传营业执照", noLicence.await().retmsg);

        bean.biz_license = server.baseUrl() + "uploads/1.png";
        TestServer.Answer<BaseBean> applied = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.Biz.bizApplay, RequestParameter.applyBiz(bean), applied, false);
        assertEquals("申请已提交，请等待审核", applied.await().retmsg);
        assertEquals(1, user.bizStatus);
        TestServer.Answer<BaseBean> info = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.Biz.bizInfo, RequestParameter.getBizInfo(uid())), null, info, false);
        assertEquals("您还不是商家", info.await().retmsg);
    }
}
