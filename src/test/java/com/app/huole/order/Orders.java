/*
 * Helpers shared by the order tests. They place and pay orders by calling the app's own Volley
 * requests against the stub server, and they find rows, dialogs and stored orders. Requests go
 * through TestServer.Answer, whose await gives back the parsed answer, so each helper returns only
 * after the server has answered. The uid and sid come from UserHelper, so a user must be signed in
 * before place or pay.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.order.OrderSubmitResponse;
import com.app.huole.modelparameter.address.AddAddressBean;
import com.app.huole.server.TestServer;
import com.valroto.library.http.VolleyUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Orders made through the server's own cart, address and order/submit. */
public final class Orders {
    /**
     * Only static helpers; never constructed.
     */
    private Orders() {
    }

    /**
     * Sends a POST and hands back the answer's parsed body from await; the last flag passed to
     * httpPost is false.
     */
    static <T> T post(Context context, String url, Map<String, String> params, TestServer.Answer<T> answer) throws Exception {
        VolleyUtil.getIntance().httpPost(context, url, params, answer, false);
        return answer.await();
    }

    /** A new unpaid order's number. */
    public static String place(Context context, Store.User user, String goodsId, int num) throws Exception {
        // The order is made for whoever is signed in; user is only read for addresses and touched
        // in the store.
        String uid = UserHelper.uid(context), sid = UserHelper.sid(context);
        TestServer.Answer<BaseBean> cart = new TestServer.Answer<BaseBean>() {};
        // Puts num of the goods into the server's cart before the order is submitted.
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.Goods.cart,
                RequestParameter.addCart(goodsId, uid, String.valueOf(num))), null, cart, false);
        cart.await();
        // An address is added only for the user's first order; later orders reuse
        // addresses.get(0).
        if (user.addresses.isEmpty()) {
            AddAddressBean a = new AddAddressBean();
            a.uid = uid;
            a.addressname = "张三";
            a.mobile = "13900000000";
            a.address = "花木路8号";
            // The chained assignment leaves province, city, district and zipcode empty.
            a.province = a.city = a.district = a.zipcode = "";
            post(context, ServerUrl.User.userAddressAdd, RequestParameter.addressAdd(a), new TestServer.Answer<BaseBean>() {});
        }
        // The shop part is "shopId,1;", built from the goods' shop_id in the store.
        OrderSubmitResponse order = post(context, ServerUrl.Order.orderSubmit, RequestParameter.orderSubmit(goodsId,
                String.valueOf(user.addresses.get(0).get("id")),
                TestServer.get().store.find("goods", "goods_id", goodsId).get("shop_id").getAsString() + ",1;", uid, sid), new TestServer.Answer<OrderSubmitResponse>() {});
        return order.order_sn;
    }

    /** Pays by wallet; confirms receipt when received. */
    static void pay(Context context, Store.User user, String sn, boolean received) throws Exception {
        // Adds 500 to the wallet on each call, so the wallet payment with password 123456 can go
        // through.
        TestServer.get().store.addMoney(user, new BigDecimal("500"), "充值", "测试充值");
        String uid = UserHelper.uid(context), sid = UserHelper.sid(context);
        post(context, ServerUrl.Pay.pay, RequestParameter.walletPay(sn, uid, sid, "123456", "1", "shop"), new TestServer.Answer<BaseBean>() {});
        // Confirming receipt moves the paid order past waiting for receipt.
        if (received) {
            post(context, ServerUrl.Order.orderShipped, RequestParameter.shipped(uid, sid, sn), new TestServer.Answer<BaseBean>() {});
        }
    }

    /** Pays on the pay screen by Alipay or WeChat: each stand-in answers with the screen's cancelled message. */
    static void payCancelled(FragmentActivity pay, int channel) throws Exception {
        pay.findViewById(channel).performClick();
        pay.findViewById(R.id.btnPaySubmit).performClick();
        // Alipay reports the cancellation as a 支付失败 toast; WeChat shows it in a OneButtonDialog.
        if (channel == R.id.rbAlipay) {
            TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        } else {
            TestServer.idleUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("OneButtonDialog") != null);
            DialogFragment tip = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("OneButtonDialog");
            assertEquals("用户已取消支付", ((TextView) tip.getDialog().findViewById(R.id.tv_message)).getText().toString());
        }
    }

    /** Row i of the first RecyclerView under root, or null. */
    public static View row(View root, int i) {
        // Searches depth-first for the first RecyclerView. getChildAt gives only laid-out rows and
        // returns null when i is out of range.
        if (root instanceof RecyclerView) {
            return ((RecyclerView) root).getChildAt(i);
        }
        for (int c = 0; root instanceof ViewGroup && c < ((ViewGroup) root).getChildCount(); c++) {
            View found = row(((ViewGroup) root).getChildAt(c), i);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits, clock running (lists show a page 10 ms after it comes), for n rows. */
    public static void rows(android.app.Activity activity, int n) throws Exception {
        // Each poll also advances the clock 20 ms, so pages shown after a delay appear.
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Done once row n−1 exists, that is, at least n rows. With n = 0 it looks for row −1,
            // which never exists, so the wait runs out.
            return row(activity.getWindow().getDecorView(), n - 1) != null;
        });
    }

    /** Clicks the confirm button of the TipsDialog shown under tag. */
    static void confirm(FragmentActivity activity, String tag) {
        // Idles first, so the dialog's fragment commit has run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.tv_dialog_comfirm).performClick();
    }

    /**
     * Searches every user's orders and returns the first one with this order number, or null when
     * none has it.
     */
    static Map<String, Object> order(String sn) throws Exception {
        for (Store.User u : TestServer.get().store.users.values()) {
            for (Map<String, Object> o : u.orders) {
                if (sn.equals(o.get("order_sn"))) return o;
            }
        }
        return null;
    }
}
