/*
 * Checks that a payment started through either third-party channel and answered as cancelled
 * changes nothing. The order stays unpaid and the wallet balance stays 0.00.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Unpaid third-party payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000008");
        String sn = Orders.place(context, user, "2", 1);
        // A new pay screen for each channel, opened with the order number as an own shop order.
        for (int channel : new int[]{R.id.rbAlipay, R.id.rbWeiXinPay}) {
            FragmentActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                    .putExtra("OrderSn", sn).putExtra("isHLOrder", true).putExtra("m_type", "shop")).setup().get();
            Orders.payCancelled(pay, channel);
        }
        // After both tries, the store still holds the order as unpaid.
        assertEquals("unpaid", Orders.order(sn).get("status"));
        assertEquals("0.00", user.money);
    }
}
