/*
 * Takes a paid order through the after-sale screens: a refund request in one test, and a rating
 * with comment in the other. Each test places an order for a fresh account, pays it through
 * Orders.pay, and opens the order list filtered by orderType 3. It then acts on the first row,
 * following each started intent into the next screen. Results are checked twice, once in what the
 * screens show and once in the order record on the stub server.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.server.TestServer;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.comment.AddCommentActivity;
import com.app.huole.ui.comment.CommentListActivity;
import com.app.huole.ui.comment.OrderCommentListActivity;
import com.app.huole.ui.order.OrderListActivity;
import com.app.huole.ui.order.PayBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.Store;

/** A received order: asking for a refund; commenting on its goods, reading the comments. */
@RunWith(RobolectricTestRunner.class)
public class RefundAndCommentTest {
    /**
     * The same application context serves both sign-in and the server helpers in each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so that a fresh request queue and the stub server exist before any
     * screen is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * Opens the order list with orderType 3 and waits until it holds exactly one row.
     */
    private FragmentActivity orders() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("orderType", 3)).setup().get();
        Orders.rows(list, 1);
        return list;
    }

    @Test
    public void askForARefund() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000003");
        // The refund below expects 23.00 for this one item.
        String sn = Orders.place(context, user, "2", 1);
        Orders.pay(context, user, sn, true);
        FragmentActivity list = orders();
        // The refund button is on the first order row.
        Orders.row(list.getWindow().getDecorView(), 0).findViewById(R.id.tvOrderPayBack).performClick();

        FragmentActivity refund = Robolectric.buildActivity(PayBackActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("23.00", ((TextView) refund.findViewById(R.id.tvPayBackPrice)).getText().toString());
        // Tapping the reason field opens a wheel picker dialog tagged oneDialog.
        refund.findViewById(R.id.tvPayBackReason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment wheel = (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag("oneDialog");
        // Confirms the wheel's default choice, which becomes the reason shown on the screen.
        wheel.getDialog().findViewById(R.id.btnSelectCity).performClick();
        assertEquals("商品瑕疵", ((TextView) refund.findViewById(R.id.tvPayBackReason)).getText().toString());
        // the note reaches the server whole, spaces and & included
        ((TextView) refund.findViewById(R.id.etPayBackMark)).setText("外包装破损 & 漏液");
        refund.findViewById(R.id.btnPayBackSubmit).performClick();
        // The refund screen finishes itself once the server has accepted the request.
        TestServer.idleUntil(refund::isFinishing);
        assertEquals("申请成功，请等待商家处理", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = Orders.order(sn);
        assertEquals("退款处理中", order.get("order_status_str"));
        assertEquals("外包装破损 & 漏液", order.get("return_descript"));
        // Passes the refund screen's result code back to the list, which makes the list reload.
        shadowOf(list).receiveResult(refund.getIntent(), shadowOf(refund).getResultCode(), null);
        TestServer.idleUntil(() -> { // the list reloads: the order has left 待评价
            // Idles in short steps so that the list's delayed reload can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return Orders.row(list.getWindow().getDecorView(), 0) == null;
        });
    }

    @Test
    public void commentOnTheGoodsAndReadIt() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000004");
        // Two of goods 5, which the price line later shows as x2.
        String sn = Orders.place(context, user, "5", 2);
        Orders.pay(context, user, sn, true);
        FragmentActivity list = orders();
        Orders.row(list.getWindow().getDecorView(), 0).findViewById(R.id.tvOrderRate).performClick();

        // Opens the comment screen for the order's goods from the intent the rate button started.
        FragmentActivity goods = Robolectric.buildActivity(OrderCommentListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView lines = goods.findViewById(R.id.lvOrderCommentList);
        // Waits until the goods lines have arrived from the server.
        TestServer.idleUntil(() -> lines.getChildCount() > 0);
        assertEquals("双人火锅套餐", ((TextView) lines.getChildAt(0).findViewById(R.id.tvOrderGoodsName)).getText().toString());
        String price = ((TextView) lines.getChildAt(0).findViewById(R.id.tvOrderPrice)).getText().toString();
        assertTrue(price, price.endsWith("x2"));
        // Starts the add comment screen for this goods line.
        lines.getChildAt(0).findViewById(R.id.btnComment).performClick();

        FragmentActivity add = Robolectric.buildActivity(AddCommentActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        ((RatingBar) add.findViewById(R.id.rbComment)).setRating(4);
        ((TextView) add.findViewById(R.id.etCommentContent)).setText("锅底很香");
        add.findViewById(R.id.btnWvpSubmit).performClick();
        // The add comment screen finishes once the server has stored the comment.
        TestServer.idleUntil(add::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Once commented, the order's status moves to 3.
        assertEquals(3, Orders.order(sn).get("order_status"));

        // Opened without extras, the comment list shows the signed-in user's own comments.
        FragmentActivity mine = Robolectric.buildActivity(CommentListActivity.class, new Intent()).setup().get();
        Orders.rows(mine, 1);
        View row = Orders.row(mine.getWindow().getDecorView(), 0);
        assertEquals("锅底很香", ((TextView) row.findViewById(R.id.tvCommentContent)).getText().toString());

        // a goods page counts and lists every buyer's comments
        TestServer.signIn(context, "13899000001");
        // Only goods_id is set; the detail screen loads everything else from the server.
        GoodsItem five = new GoodsItem();
        five.goods_id = "5";
        FragmentActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goodsItem", five)).setup().get();
        // The rating count comes from the server, so the test waits until it reads one rater.
        TestServer.idleUntil(() -> "1人评分".equals(((TextView) page.findViewById(R.id.tvRateCount)).getText().toString()));
        page.findViewById(R.id.layoutComment).performClick();
        // Opens the goods comment list from the intent the comment area started.
        FragmentActivity forGoods = Robolectric.buildActivity(CommentListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Orders.rows(forGoods, 1);
        row = Orders.row(forGoods.getWindow().getDecorView(), 0);
        assertEquals("锅底很香", ((TextView) row.findViewById(R.id.tvCommentContent)).getText().toString());
    }
}
