/*
 * Drives the pay screen from two callers other than My orders: a parking fee reached through the
 * property cost list, and a phone top-up reached through the amount grid. Each test signs a fresh
 * account in on the stub server and funds its wallet straight in the store. It then walks the
 * caller's screens until it has started the pay screen, and hands over to payByWallet. The checks
 * read the store's user record after payment, because the balances and logs the server keeps are
 * the ones that count.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.modelparameter.property.AddOwnerBean;
import com.app.huole.server.TestServer;
import com.app.huole.service.Screens;
import com.app.huole.ui.home.ChongZhiZhuanZhang;
import com.app.huole.ui.home.PhoneFillInActivity;
import com.app.huole.ui.home.PropertyCostActivity;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.ui.property.PayPropertyActivity;
import com.app.huole.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.Store;

/** The pay screen's other callers: parking fee (points ticked) and phone top-up paid by wallet, wallet top-up left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OtherPaymentsTest {
    /**
     * Runs before each test so that a fresh request queue and the stub server exist before any
     * screen is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * Builds the activity through its full setup lifecycle, so its views exist before the test
     * touches them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pays on the pay screen by wallet with password 123456; the success screen's title. */
    private static String payByWallet(Activity caller) throws Exception {
        // getNextStartedActivity consumes the caller's pending intent, so the caller must not have
        // read it already with getNextStartedActivity.
        FragmentActivity pay = open(WXPayEntryActivity.class, shadowOf(caller).getNextStartedActivity());
        // Lets the pay screen's first load reach its views before the submit button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btnPaySubmit).performClick();
        // The password dialog belongs to the child fragment manager of the pay screen's first
        // fragment, not to the activity's own manager.
        FragmentManager form = pay.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // The dialog only appears once the submit's server round trip has been answered.
        TestServer.idleUntil(() -> form.findFragmentByTag("payPasswordDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ((DialogFragment) form.findFragmentByTag("payPasswordDialog")).getDialog().findViewById(R.id.pswView)).setText("123456");
        // Peeks rather than takes, so the intent for the success screen is still there for the
        // next line.
        TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return text(open(SuccessActivity.class, shadowOf(pay).getNextStartedActivity()), R.id.tvSuccessTitle);
    }

    @Test
    public void parkingFeeByWalletWithPointsLeavesNothingOwed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store.User user = TestServer.signIn(context, "13811000021");
        TestServer.get().store.addMoney(user, new BigDecimal("200"), "充值", "充值");
        // Tops the score up to exactly 1000, whatever the new account already holds.
        TestServer.get().store.addPoints(user, 1000 - user.score, "赠送");
        AddOwnerBean spot = new AddOwnerBean();
        spot.true_name = "王五";
        spot.cret_id = "310101199001011234";
        spot.house_id = "1";
        spot.house_type = "沪A12345";
        spot.phone = "13811000021";
        // The uid and sid come from the login that signIn saved on the device.
        spot.uid = UserHelper.uid(context);
        spot.sid = UserHelper.sid(context);
        Orders.post(context, ServerUrl.house.addCarfee, RequestParameter.addCarFee(spot), new TestServer.Answer<BaseBean>() {});
        PropertyCostActivity cost = open(PropertyCostActivity.class, new Intent());
        Screens.settle();
        ListView rows = cost.findViewById(R.id.lvFeeCost);
        // Clicks the first fee row using a view made by the adapter, because the list itself may
        // not have laid out any children.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // This intent is kept so that the same bill can be opened again after payment.
        Intent toBill = shadowOf(cost).getNextStartedActivity();
        PayPropertyActivity bill = open(PayPropertyActivity.class, toBill);
        Screens.settle();
        assertEquals("150", text(bill, R.id.tvyezhuphone));
        // Ticks the points option, so part of the bill is paid with points.
        bill.findViewById(R.id.tvAddressChecked).performClick();
        bill.findViewById(R.id.btnPropertySubmit).performClick();
        Screens.settle();

        assertEquals("支付成功", payByWallet(bill));
        assertEquals("paid", user.orders.get(0).get("status"));
        // 200 - 60.00 = 140.00 left the wallet for the 150 bill, so the points account for the
        // other 10.
        assertEquals("60.00", user.money);
        assertEquals(0, user.score);
        // Reopens the bill from the same intent; it now shows nothing owed.
        bill = open(PayPropertyActivity.class, toBill);
        Screens.settle();
        assertEquals("0", text(bill, R.id.tvyezhuphone));
    }

    @Test
    public void phoneTopUpByWallet() throws Exception {
        Store.User user = TestServer.signIn(RuntimeEnvironment.getApplication(), "13911000022");
        TestServer.get().store.addMoney(user, new BigDecimal("100"), "充值", "充值");
        PhoneFillInActivity fill = open(PhoneFillInActivity.class, new Intent());
        ((TextView) fill.findViewById(R.id.tvPhoneNumber)).setText("13911000022");
        GridView grid = fill.findViewById(R.id.gvFillCost);
        // Picks the grid's fourth amount, the one the log below records as the 50 top-up.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        fill.findViewById(R.id.btnPhoneFillInSubmit).performClick();
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the confirmation dialog by its tag once the looper has shown it.
        View dialog = ((DialogFragment) fill.getSupportFragmentManager().findFragmentByTag("fillPhoneDialog")).getView();
        dialog.findViewById(R.id.tvFillInPrice).performClick();
        Screens.settle();
        // Peeks so that payByWallet can still take the same intent; the order number is needed to
        // look the order up on the server afterwards.
        String sn = shadowOf(fill).peekNextStartedActivity().getStringExtra("OrderSn");

        assertEquals("支付成功", payByWallet(fill));
        assertEquals("paid", TestServer.get().service.mobileOrders.get(sn).get("status"));
        // 100 - 50.25 = 49.75 was charged for the 50 top-up.
        assertEquals("50.25", user.money);
        assertEquals("13911000022 充值50元", user.moneyLog.get(0).get("msg"));
    }
}
