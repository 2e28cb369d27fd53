package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.ui.order.OrderListActivity;
import com.app.huole.wxapi.PayPassWordDialog;
import com.app.huole.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

import stubserver.Store;

/** Paying an unpaid order by wallet from My orders: pay screen, pay password, success screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayOrderTest {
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
        Orders.rows(list, 1);
        Shot.shot(list, "orderlist");
        Orders.row(list.getWindow().getDecorView(), 0).findViewById(R.id.tvOrderPay).performClick();
        Intent payIntent = shadowOf(list).getNextStartedActivity();
        FragmentActivity pay = (FragmentActivity) Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Shot.shot(pay, "pay");
        pay.findViewById(R.id.btnPaySubmit).performClick();
        TestServer.idleUntil(() -> pay.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("payPasswordDialog") != null);
        PayPassWordDialog dialog = (PayPassWordDialog) pay.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("payPasswordDialog");
        shadowOf(Looper.getMainLooper()).idle();
        Shot.shot(dialog.getDialog().getWindow().getDecorView(), "paypwd");
        ((TextView) dialog.getDialog().findViewById(R.id.pswView)).setText("123456");
        TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        Activity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
        Shot.shot(success, "success");
        assertEquals("支付成功", ((TextView) success.findViewById(R.id.tvSuccessTitle)).getText().toString());
        assertEquals(1, Orders.order(sn).get("order_status"));
        assertEquals("43.40", user.money);
        assertEquals("56.60", user.moneyLog.get(0).get("money"));
    }
}
