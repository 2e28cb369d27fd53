/*
 * Pays one unpaid order by wallet, starting from the My orders list. The order is placed before
 * the wallet is funded, and the list is then opened with orderType 1 and waited on until it shows
 * one row. The test presses that row's pay button, which leads to the pay screen, the pay password
 * dialog and the success screen. It finishes by checking the order status, the balance and the
 * wallet log in the stub server's store.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.ui.order.OrderListActivity;
import com.app.huole.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.Store;

/** Paying an unpaid order by wallet from My orders: pay screen, pay password, success screen. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    /**
     * Runs before each test so that a fresh request queue and the stub server exist before any
     * screen is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void payAnOrderFromTheWallet() throws Exception {
        Store.User user = TestServer.signIn(RuntimeEnvironment.getApplication(), "13811000001");
        String sn = Orders.place(RuntimeEnvironment.getApplication(), user, "3", 2);
        TestServer.get().store.addMoney(user, new BigDecimal("100"), "充值", "充值");

        Activity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("orderType", 1)).setup().get();
        // Waits until the list has loaded its single row from the server.
        Orders.rows(list, 1);
        Orders.row(list.getWindow().getDecorView(), 0).findViewById(R.id.tvOrderPay).performClick();
        // Takes the intent the pay button started and opens it as the pay screen.
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btnPaySubmit).performClick();
        // The password dialog lives in the child fragment manager of the pay screen's first
        // fragment.
        FragmentManager form = ((FragmentActivity) pay).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        TestServer.idleUntil(() -> form.findFragmentByTag("payPasswordDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ((DialogFragment) form.findFragmentByTag("payPasswordDialog")).getDialog().findViewById(R.id.pswView)).setText("123456");
        TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity success = Robolectric.buildActivity(SuccessActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("支付成功", ((TextView) success.findViewById(R.id.tvSuccessTitle)).getText().toString());
        // An order status of 1 marks the order as paid.
        assertEquals(1, Orders.order(sn).get("order_status"));
        // 100 - 43.40 = 56.60, which is the amount recorded as the newest wallet log entry.
        assertEquals("43.40", user.money);
        assertEquals("56.60", user.moneyLog.get(0).get("money"));
    }
}
