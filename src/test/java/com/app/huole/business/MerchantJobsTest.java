/*
 * Drives the merchant features end to end under Robolectric against a local stub server, whose
 * in-memory store the tests both seed and inspect. Each test signs a user in through TestServer
 * and builds screens with Robolectric. To move between screens, a test reads the intent the
 * current screen started and builds the next screen from it. Answers arrive on the main looper, so
 * the tests wait for them with until or settle. merchant() skips the apply flow by editing the
 * store directly, so only the apply test starts from a plain user. The profile test puts back the
 * shop fields it changed.
 */
package com.app.huole.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.order.Orders;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.account.EditInfoActivity;
import com.app.huole.ui.businesscenter.ApplicationBusinessActivity;
import com.app.huole.ui.businesscenter.BusinessHomeActivity;
import com.app.huole.ui.businesscenter.BusinessInfoActivity;
import com.app.huole.ui.businesscenter.BusinessOrderListActivity;
import com.app.huole.ui.coupon.CheckCouponActivity;
import com.app.huole.ui.coupon.CouponListActivity;
import com.app.huole.ui.home.AppearErweimaActivity;
import com.app.huole.ui.home.ErWeiMaActivity;
import com.app.huole.ui.order.OrderDetailActivity;
import com.app.huole.ui.order.OrderListActivity;
import com.app.huole.ui.zxing.ScanActivity;
import com.app.huole.server.TestServer;
import com.app.huole.widget.WheelView;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant jobs through their screens: apply, merchant home and profile, orders, payment QR codes, group-buy codes. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /**
     * Handle to the stub server; tests write its store to arrange data and read it to check what
     * the screens sent.
     */
    StubServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Fetched before each test; every store access in the tests goes through this field.
        server = TestServer.get();
    }

    /** Idles the main looper, letting time pass for the screens' delayed steps, until done holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds. Each round advances the looper clock 100 ms and sleeps 20 ms of real
        // time for background work, so a condition gets about 20 s of screen time and 4 s of real
        // time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with this message instead of
        // returning quietly.
        assertTrue("not done in time", done.getAsBoolean());
    }

    /**
     * Fails unless a screen was started and it is the expected class. It then builds that screen
     * through setup() with the started intent, so the intent's extras reach it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text. Partial
     * matches don't count, and it returns null when nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text on the view directly, where typing would leave it; the id must name a TextView
     * or one of its subclasses.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Current text of the view with this id; a missing id throws NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a photo slot, chooses the album and picks a picture there. */
    static void pickPhoto(Activity activity, int slot) throws Exception {
        // A real 40×30 blue PNG in the cache dir, so the URI handed back as the picker's answer
        // points at a readable image.
        File file = new File(activity.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(slot).performClick();
        // The slot opens a dialog; the album option is found by its label in the latest dialog's
        // view tree.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择照片").performClick();
        // getNextStartedActivity consumes the intent, so this is the picker launched by the tap
        // just made.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answered as a gallery would answer: RESULT_OK with the file's URI as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A signed-in user made the merchant of a listed shop (the apply job has its own test). */
    Store.User merchant(String phone, String shopId) throws Exception {
        Store.User user = TestServer.signIn(context, phone);
        // Setting owner_uid ties the shop to this user in the store.
        server.store.find("shops", "id", shopId).addProperty("owner_uid", String.valueOf(user.uid));
        // 2 is the status the apply test asserts after a successful application, so the user
        // counts as an approved merchant.
        user.bizStatus = 2;
        return user;
    }

    /** Idles about a second so an answer the screen keeps to itself has arrived. */
    static void settle() throws InterruptedException {
        // Ten rounds of idle() plus 100 ms of real sleep, about a second. idle() runs only the
        // tasks already due and doesn't advance the clock. Unlike until, there is no condition to
        // wait on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Opens the "+" menu, lets biz/status answer and taps 商家中心. */
    static void tapMerchantCentre(MainActivity main) throws Exception {
        // The title bar's right view opens the "+" menu.
        main.title_bar.getRightView().performClick();
        // Gives the biz/status answer time to arrive; the menu item's action depends on it.
        settle();
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rightDialog");
        ((ListView) menu.getView().findViewById(R.id.lvHomeItem)).performItemClick(null, 4, 4);
        // Runs the click's posted work so the started intent is recorded before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyFromThePlusMenuThenOpenTheMerchantHome() throws Exception {
        // A new number with no shop, so the menu item leads to the apply screen.
        Store.User user = TestServer.signIn(context, "13800001401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMerchantCentre(main);
        ApplicationBusinessActivity apply = open(ApplicationBusinessActivity.class, shadowOf(main).getNextStartedActivity());
        type(apply, R.id.etShopName, "巷口快餐");
        type(apply, R.id.etShopPhone, "021-50000001");
        type(apply, R.id.etShopConnectMan, "王老板");
        // Lets the screen's own requests answer before the type picker opens.
        settle();
        apply.findViewById(R.id.tvShopType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment wheel = (DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("houseDialog");
        ((WheelView) wheel.getDialog().findViewById(R.id.wvDay)).setSeletion(1);
        shadowOf(Looper.getMainLooper()).idle();
        wheel.getDialog().findViewById(R.id.btnSelectCity).performClick();
        assertEquals("超市", text(apply, R.id.tvShopType));
        pickPhoto(apply, R.id.tvImg1);
        // Once the first photo slot is filled, the second slot becomes visible.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tvImg2).getVisibility());
        apply.findViewById(R.id.btnAppBusSubmit).performClick();
        // The apply screen finishes only after the submit succeeds.
        until(apply::isFinishing);

        assertEquals("申请成功，已开通商家中心", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user.bizStatus);
        assertEquals("2", user.application.get("cate_id"));
        // The store hands shop "1" to the applicant.
        assertEquals(String.valueOf(user.uid), server.store.find("shops", "id", "1").get("owner_uid").getAsString());
        // With bizStatus now 2, the same menu item opens the merchant home instead of the apply
        // screen.
        tapMerchantCentre(main);
        BusinessHomeActivity home = open(BusinessHomeActivity.class, shadowOf(main).getNextStartedActivity());
        // The home shows the shop name typed in the application.
        until(() -> text(home, R.id.tvBusinessName).equals("巷口快餐"));
    }

    @Test
    public void merchantHomeAndProfile() throws Exception {
        // Shop "2" is seeded as 邻里超市 with contact 李店长.
        merchant("13800001402", "2");
        BusinessHomeActivity home = Robolectric.buildActivity(BusinessHomeActivity.class).setup().get();
        until(() -> text(home, R.id.tvBusinessName).equals("邻里超市"));
        // The tvInComes field shows the shop's phone number.
        assertEquals("021-50000002", text(home, R.id.tvInComes));

        home.findViewById(R.id.layoutBusinessAvatar).performClick();
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<BusinessInfoActivity> infoScreen = Robolectric.buildActivity(BusinessInfoActivity.class, toInfo).setup();
        BusinessInfoActivity info = infoScreen.get();
        until(() -> text(info, R.id.tvUserAddress).equals("李店长"));
        info.findViewById(R.id.tvUserAddress).performClick();
        // Tapping the contact opens the edit screen filled with the current value.
        EditInfoActivity edit = open(EditInfoActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("李店长", text(edit, R.id.etUserInfo));
        type(edit, R.id.etUserInfo, "李经理");
        edit.findViewById(R.id.btnUpdateInfo).performClick();
        until(edit::isFinishing);
        JsonObject shop = server.store.find("shops", "id", "2");
        assertEquals("李经理", shop.get("contact").getAsString());
        // Saving the contact leaves the shop's other fields unchanged.
        assertEquals("邻里超市", shop.get("name").getAsString());

        pickPhoto(info, R.id.layoutAvatar);
        until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded avatar is stored under a path beginning with uploads/.
        assertTrue(shop.get("img").getAsString().startsWith("uploads/"));
        // Pausing and resuming makes the info screen load again and show the saved contact.
        infoScreen.pause().resume();
        until(() -> text(info, R.id.tvUserAddress).equals("李经理"));
        // Puts back the seeded contact and image, so other code that reads shop 2 sees the values
        // it was seeded with.
        shop.addProperty("contact", "李店长");
        shop.addProperty("img", "images/shop_market.png");
    }

    /** A buyer's order of the shop's goods, as order/submit keeps it. */
    static Map<String, Object> goodsOrder(Store.User buyer, String sn, String goodsId, int count, double amount) {
        // Goods id to count, in insertion order, as order/submit stores it.
        Map<String, Integer> goods = new LinkedHashMap<>();
        goods.put(goodsId, count);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_sn", sn);
        order.put("goods", goods);
        order.put("amount", amount);
        order.put("status", "unpaid");
        order.put("created_at", "2016-05-01 10:00:00");
        // Put at index 0, the front of the buyer's list, so the newest order comes first.
        buyer.orders.add(0, order);
        // Returned so the caller can change fields such as status.
        return order;
    }

    /** The order rows the list shows. */
    static int rows(BusinessOrderListActivity list) {
        ViewGroup recycler = (ViewGroup) list.findViewById(R.id.lvOrder);
        int rows = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Counts only laid-out children that hold an order's shop name, so the list's other
            // children are not counted.
            rows += recycler.getChildAt(i).findViewById(R.id.tvOrderBusinessName) != null ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void merchantOrders() throws Exception {
        Store.User buyer = TestServer.signIn(context, "13800001403");
        // Two orders for goods 5, one unpaid and one paid, and one order for goods 1.
        goodsOrder(buyer, "T1403A", "5", 2, 261.0);
        goodsOrder(buyer, "T1403B", "5", 1, 133.0).put("status", "paid");
        goodsOrder(buyer, "T1403C", "1", 1, 33.0);
        merchant("13800001404", "3");
        BusinessHomeActivity home = Robolectric.buildActivity(BusinessHomeActivity.class).setup().get();
        home.findViewById(R.id.tvBusinessOrderManager).performClick();
        BusinessOrderListActivity list = open(BusinessOrderListActivity.class, shadowOf(home).getNextStartedActivity());
        View root = list.getWindow().getDecorView();
        // Shop 3's list shows two rows, the orders for goods 5, so the order for goods 1 is left
        // out.
        until(() -> rows(list) == 2 && withText(root, "T1403A") != null);
        assertNotNull(withText(root, "双人火锅套餐"));
        assertNotNull(withText(root, "待付款"));
        assertNotNull(withText(root, "待发货"));

        // The paid tab leaves only T1403B.
        list.findViewById(R.id.tvOrderPayed).performClick();
        until(() -> rows(list) == 1 && withText(root, "T1403B") != null);
        withText(root, "订单详情").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order number in the OrderSn extra.
        assertEquals("T1403B", detail.getStringExtra("OrderSn"));
    }

    /** Pays on the cashier by wallet with the pay password, until it opens the success screen. */
    static void payByWallet(WXPayEntryActivity cashier) throws Exception {
        // Lets the cashier finish loading before the channel is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.RadioButton) cashier.findViewById(R.id.rbAccountPay)).setChecked(true);
        cashier.findViewById(R.id.btnPaySubmit).performClick();
        // The password dialog lives in the child fragment manager of the cashier's first fragment,
        // not in the activity's.
        FragmentManager form = cashier.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        until(() -> form.findFragmentByTag("payPasswordDialog") != null);
        ((TextView) ((DialogFragment) form.findFragmentByTag("payPasswordDialog")).getDialog().findViewById(R.id.pswView)).setText("123456");
        // peek leaves the intent in place, so the next line can still consume it.
        until(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertEquals("支付成功", shadowOf(cashier).getNextStartedActivity().getStringExtra("successTitle"));
    }

    /** The merchant publishes a payment code; a buyer scans a picture of it and pays by wallet. */
    @Test
    public void paymentQrCode() throws Exception {
        // The seller owns shop "4".
        Store.User seller = merchant("13800001405", "4");
        ErWeiMaActivity publish = Robolectric.buildActivity(ErWeiMaActivity.class).setup().get();
        type(publish, R.id.activity_erweima_title, "上门保洁");
        type(publish, R.id.activity_erweima_price, "80");
        type(publish, R.id.activity_erweima_content, "两小时日常保洁");
        pickPhoto(publish, R.id.tvImg1);
        publish.findViewById(R.id.btnPaySubmit).performClick();
        // After the publish succeeds, the screen finishes and opens the screen that shows the
        // code.
        until(publish::isFinishing);
        AppearErweimaActivity shown = open(AppearErweimaActivity.class, shadowOf(publish).getNextStartedActivity());
        // The expiry text appears once the code's details have loaded.
        until(() -> text(shown, R.id.tvContent).contains("后过期"));
        // The order number of the code, compared below with what the buyer's scan yields.
        String sn = shown.getIntent().getStringExtra("ordersn");

        // The rendered code is saved as a PNG, so the scanner reads it from a file as it would
        // read a gallery picture.
        Bitmap code = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.activity_appear_erweima_image)).getDrawable()).getBitmap();
        File picture = new File(context.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Store.User buyer = TestServer.signIn(context, "13800001406");
        // The buyer starts with 100.00.
        buyer.money = "100.00";
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The scan screen asks for a picture through ACTION_GET_CONTENT as soon as it starts.
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ErWeiMaActivity pay = open(ErWeiMaActivity.class, shadowOf(scan).getNextStartedActivity());
        // The scan decodes the picture and opens the pay form with the code's order number as
        // order_id.
        assertEquals(sn, pay.getIntent().getStringExtra("order_id"));
        until(() -> text(pay, R.id.activity_erweima_title).equals("上门保洁"));
        // The price shows with two decimals.
        assertEquals("80.00", text(pay, R.id.activity_erweima_price));

        pay.findViewById(R.id.btnPaySubmit).performClick();
        payByWallet(open(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()));
        // 100.00 − 80.00 leaves 20.00 for the buyer.
        assertEquals("20.00", buyer.money);
        assertEquals("80.00", seller.money);
        // The newest log entry is at index 0.
        assertEquals("二维码收款", seller.moneyLog.get(0).get("title"));
    }

    /** Types a code on the merchant's 验证优惠券 screen and submits it. */
    static CheckCouponActivity check(String code) throws Exception {
        // Each call builds a new merchant home, so every check starts from a fresh screen.
        BusinessHomeActivity home = Robolectric.buildActivity(BusinessHomeActivity.class).setup().get();
        home.findViewById(R.id.tvBusinessOrderCheck).performClick();
        CheckCouponActivity check = open(CheckCouponActivity.class, shadowOf(home).getNextStartedActivity());
        type(check, R.id.tvCouponPassword, code);
        check.findViewById(R.id.btnPaySubmit).performClick();
        // Returned at once after submitting; the caller waits for the outcome.
        return check;
    }

    /** A buyer pays an order at the shop by wallet; the merchant checks its code once; the buyer sees it checked. */
    @Test
    public void verifyAGroupBuyCode() throws Exception {
        // The merchant is signed in first so that its login can be captured and restored later.
        merchant("13800001408", "4");
        LoginResponse seller = UserHelper.getUser(context);
        // Signing in the buyer makes the buyer the current user.
        Store.User buyer = TestServer.signIn(context, "13800001407");
        buyer.money = "100.00";
        Orders.place(context, buyer, "6", 1);
        // orderType 1 opens the list on which the new unpaid order shows as the only row.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("orderType", 1)).setup().get();
        Orders.rows(orders, 1);
        Orders.row(orders.getWindow().getDecorView(), 0).findViewById(R.id.tvOrderPay).performClick();
        payByWallet(open(WXPayEntryActivity.class, shadowOf(orders).getNextStartedActivity()));
        // Paying creates a coupon for the buyer, and the coupon's sn is the code the merchant
        // types.
        String code = (String) buyer.coupons.get(0).get("sn");
        // The buyer's login is kept so it can be restored after the merchant's checks.
        LoginResponse buying = UserHelper.getUser(context);

        // Switches back to the merchant without a new sign-in.
        UserHelper.login(context, seller);
        CheckCouponActivity first = check(code);
        until(first::isFinishing);
        assertEquals("验券成功", ShadowToast.getTextOfLatestToast());
        // The same code checked a second time reports that it was already checked, and the screen
        // stays open.
        CheckCouponActivity second = check(code);
        until(() -> "该券已验证过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());

        // Switches back to the buyer to see the coupon's new status.
        UserHelper.login(context, buying);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, new Intent()).setup().get();
        Orders.rows(coupons, 1);
        assertEquals("已验证", ((TextView) Orders.row(coupons.getWindow().getDecorView(), 0).findViewById(R.id.tvCouponStatus)).getText().toString());
    }
}
