/*
 * Checks the buyer's order list across cancelling, confirming receipt and the detail screen.
 * Orders are set up through the Orders helpers, and their stored state is read back from the stub
 * server's store. Three orders are placed in the order other, unpaid, paid. The list shows the
 * newest first, so rows 0, 1 and 2 hold paid, unpaid and other.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.order.OrderDetailActivity;
import com.app.huole.ui.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** My orders: the list by state, cancelling an unpaid order (on the list or its details), confirming receipt, the order details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: all three rows are laid out
public class MyOrdersTest {
    /**
     * The application context that the helpers use to reach the signed-in user's uid and sid.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * The text of the view with id inside one row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelConfirmAndDetails() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000002");
        String other = Orders.place(context, user, "5", 1);
        String unpaid = Orders.place(context, user, "1", 1);
        String paid = Orders.place(context, user, "4", 2);
        // Paid by wallet without confirming receipt, so the order waits for receipt.
        Orders.pay(context, user, paid, false);

        FragmentActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
        View root = list.getWindow().getDecorView();
        // Waits until all three rows are laid out.
        Orders.rows(list, 3);
        assertEquals("待收货", text(Orders.row(root, 0), R.id.tvOrderStatus));

        Orders.row(root, 1).findViewById(R.id.tvOrderCancel).performClick();
        Orders.confirm(list, "TwoButtonDialog");
        TestServer.idleUntil(() -> "已取消".equals(text(Orders.row(root, 1), R.id.tvOrderStatus)));
        // The store keeps a cancelled order as order_status 5.
        assertEquals(5, Orders.order(unpaid).get("order_status"));

        View row = Orders.row(root, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvOrderShipped).getVisibility());
        row.findViewById(R.id.tvOrderShipped).performClick();
        Orders.confirm(list, "TwoButtonDialog");
        // After receipt is confirmed, the order waits for a review, stored as order_status 2.
        TestServer.idleUntil(() -> "待评价".equals(text(Orders.row(root, 0), R.id.tvOrderStatus)));
        assertEquals(2, Orders.order(paid).get("order_status"));

        Orders.row(root, 0).findViewById(R.id.layoutOrderItem).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        FragmentActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        TextView info = detail.findViewById(R.id.tvOrderInfo);
        // The details have loaded once the order number appears in the info text.
        TestServer.idleUntil(() -> info.getText().toString().contains(paid));
        assertTrue(info.getText().toString().startsWith("订单状态：待评价"));
        assertEquals("收货人   ：张三", ((TextView) detail.findViewById(R.id.tvOrderReceiverName)).getText().toString());
        assertEquals("¥44.80", ((TextView) detail.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("邻里超市", ((TextView) detail.findViewById(R.id.tvOrderShopName)).getText().toString());

        // cancelled on its detail screen, the list reloads
        Orders.row(root, 2).findViewById(R.id.layoutOrderItem).performClick();
        FragmentActivity cancel = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView shop = cancel.findViewById(R.id.tvOrderShopName);
        TestServer.idleUntil(() -> "山城火锅".equals(shop.getText().toString()));
        cancel.findViewById(R.id.btnOrderCancle).performClick();
        Orders.confirm(cancel, "TwoButtonDialog");
        TestServer.idleUntil(cancel::isFinishing);
        assertEquals(5, Orders.order(other).get("order_status"));
        // The list's result is delivered by hand with the detail screen's result code; the reload
        // shows in row 2's status.
        shadowOf(list).receiveResult(cancel.getIntent(), shadowOf(cancel).getResultCode(), null);
        TestServer.idleUntil(() -> "已取消".equals(text(Orders.row(root, 2), R.id.tvOrderStatus)));
    }
}
