/*
 * Runs the mall, cart and order screens against the stub server on a tall screen, so list rows
 * lower down are laid out and can be read with the shop Screens helpers. Those helpers find views
 * by id name across the whole visible view tree. Tests that sign in seed that user's cart,
 * collections or addresses straight into the store, then drive the screens and check both what is
 * shown and what the store now holds. The cart test follows one order from the cart totals through
 * the confirm screen's delivery choices to the pay entry screen. cartAndOrderRules calls the
 * endpoints directly with TestServer.Answer callbacks and blocks on each answer.
 */
package com.app.huole.shop;

import static com.app.huole.shop.Screens.click;
import static com.app.huole.shop.Screens.next;
import static com.app.huole.shop.Screens.open;
import static com.app.huole.shop.Screens.texts;
import static com.app.huole.shop.Screens.until;
import static com.app.huole.shop.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.server.TestServer;
import com.app.huole.ui.account.ShoppingCartActivity;
import com.app.huole.ui.collection.MyCollectionActivity;
import com.app.huole.ui.home.AiLuoLeActivity;
import com.app.huole.ui.home.RuralAreas020Activity;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.VolleyUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** The online mall, rural O2O, collections, the cart, confirming and submitting an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so the lists' lower rows and footers are laid out
public class MallCartOrderTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the stub server is in place before any screen is opened.
        TestServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mallTilesListAndSearch() throws Exception {
        // Saves 上海市 as the selected city after a location fix, so the mall loads that city's
        // goods.
        Screens.located(context);
        AiLuoLeActivity mall = open(AiLuoLeActivity.class, new Intent(context, AiLuoLeActivity.class));
        // until is used rather than settle because these screens post delayed work that only runs
        // as the looper's clock moves on.
        until(() -> texts(mall, "tvGoodsinfo").size() > 0 && "美食".equals(texts(mall, "tvFood").get(0)));
        assertTrue(texts(mall, "tvGoodsinfo").get(0).startsWith("红烧肉套餐"));

        click(mall, "tvFood");
        Activity list = next(mall);
        // goods of category 1 (食品) and its sub-categories in the selected city
        until(() -> texts(list, "tvGoodsinfo").size() >= 3);
        String shown = texts(list, "tvGoodsinfo").toString();
        // The list's full text is the failure message, so a wrong result shows every row that was
        // listed.
        assertTrue(shown, shown.contains("新鲜苹果") && !shown.contains("洗衣液") && !shown.contains("双人火锅"));

        // a search from a goods list opens the goods search results (type 25)
        ((com.app.huole.widget.TitleBar) view(list, "title_bar")).getRightView().performClick();
        // The title bar's right view starts the search screen.
        Activity search = next(list);
        ((android.widget.EditText) view(search, "etSearch")).setText("红烧肉");
        click(search, "btnSearch");
        Activity found = next(search);
        // Exactly one goods row matches the search word.
        until(() -> texts(found, "tvGoodsinfo").size() == 1);
        assertTrue(texts(found, "tvGoodsinfo").get(0).startsWith("红烧肉套餐"));
    }

    @Test
    public void ruralSaleAddsToCartAndBookingTab() throws Exception {
        Store.User user = TestServer.signIn(context, "13810200001");
        RuralAreas020Activity rural = open(RuralAreas020Activity.class, new Intent(context, RuralAreas020Activity.class));
        // Comparing with a one-element list means the sale tab shows exactly this one item.
        until(() -> texts(rural, "tvRuralGoodsName").equals(Collections.singletonList("农家土鸡蛋")));
        assertEquals("共200只  |  已售0只", texts(rural, "tvRuralGoodsCount").get(0));
        click(rural, "btnAddToCart");
        // The cart screen is started only after the add request is answered, so the start is
        // polled for.
        until(() -> shadowOf(rural).peekNextStartedActivity() != null);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(rural).getNextStartedActivity().getComponent().getClassName());
        // user.cart maps goods id to count; one of goods 8 shows the add reached the store.
        assertEquals(Integer.valueOf(1), user.cart.get("8"));

        click(rural, "rbOrdering");
        until(() -> texts(rural, "tvRuralGoodsName").equals(Collections.singletonList("农家乐采摘")));
        // The booking tab reuses the add button, with booking wording.
        assertEquals("立即预约", texts(rural, "btnAddToCart").get(0));
    }

    @Test
    public void collectionsListAndRemove() throws Exception {
        Store.User user = TestServer.signIn(context, "13810200002");
        // Seeded in this order, goods 4 then 3, which is also the order the rows are shown in.
        user.goodsCollect.addAll(Arrays.asList("4", "3"));
        user.shopCollect.addAll(Arrays.asList("1", "2"));
        MyCollectionActivity mine = open(MyCollectionActivity.class, new Intent(context, MyCollectionActivity.class));
        until(() -> texts(mine, "tvGoodsInfo").size() == 2);
        assertTrue(texts(mine, "tvGoodsInfo").get(0).startsWith("洗衣液"));
        // view takes the first match in layout order, so this is the first row's remove control.
        click(mine, "tvArrowRight");
        confirmDialog(mine);
        // the removed row leaves the list, the other stays
        until(() -> texts(mine, "tvGoodsInfo").size() == 1);
        // Only goods 3 is left in the store after the removal.
        assertEquals(Collections.singletonList("3"), user.goodsCollect);
        assertTrue(texts(mine, "tvGoodsInfo").get(0).startsWith("新鲜苹果"));

        click(mine, "tvShopCollection");
        // Shops 1 and 2 are shown in their seeded order.
        until(() -> texts(mine, "tvBusinessName").equals(Arrays.asList("巷口快餐", "邻里超市")));
        click(mine, "tvArrowRight");
        confirmDialog(mine);
        until(() -> texts(mine, "tvBusinessName").equals(Collections.singletonList("邻里超市")));
        // The first shop row was removed, so shop 2 remains.
        assertEquals(Collections.singletonList("2"), user.shopCollect);
    }

    /**
     * Polls until the two-button dialog fragment is attached, then clicks its confirm view, whose
     * id is looked up by name at run time.
     */
    private static void confirmDialog(Activity activity) throws Exception {
        until(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TwoButtonDialog") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        dialog.getDialog().findViewById(activity.getResources().getIdentifier("tv_dialog_comfirm", "id", activity.getPackageName())).performClick();
    }

    @Test
    public void cartCountsSelectionCheckoutAndSubmit() throws Exception {
        Store.User user = TestServer.signIn(context, "13810200003");
        // One each of goods 1 and 3, from two different shops.
        user.cart.put("1", 1);
        user.cart.put("3", 1);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", "7001");
        address.put("address_name", "李四");
        address.put("mobile", "13810200003");
        address.put("address", "花木路9号");
        address.put("status", 1);
        // The address record is added to this user's store before the cart opens.
        user.addresses.add(address);

        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent(context, ShoppingCartActivity.class));
        // ¥53.80 is 28.00 for goods 1 plus 25.80 for goods 3.
        until(() -> texts(cart, "tvTotalPrice").get(0).contains("¥53.80"));
        // The cart groups its goods by shop, one shop heading per shop.
        assertEquals(Arrays.asList("巷口快餐", "邻里超市"), texts(cart, "tvOrderBusinessName"));
        click(cart, "btnAdd1");
        // Each plus or minus click is a cart request; the wait covers both the store's count and
        // the new total, 2 × 28.00 + 25.80 = 81.80.
        until(() -> Integer.valueOf(2).equals(user.cart.get("1")) && texts(cart, "tvTotalPrice").get(0).contains("¥81.80"));
        click(cart, "btnMinus1");
        until(() -> Integer.valueOf(1).equals(user.cart.get("1")) && texts(cart, "tvTotalPrice").get(0).contains("¥53.80"));
        // unselecting the apples leaves the first shop's goods
        Screens.all(cart.getWindow().getDecorView(), cart.getResources().getIdentifier("cbGoodsCheck", "id", cart.getPackageName())).get(1).performClick();
        // Index 1 is the second goods checkbox, the apples; unchecking it leaves only 28.00 in the
        // total.
        until(() -> texts(cart, "tvTotalPrice").get(0).contains("¥28.00"));
        // Checking it again restores the full total.
        Screens.all(cart.getWindow().getDecorView(), cart.getResources().getIdentifier("cbGoodsCheck", "id", cart.getPackageName())).get(1).performClick();
        until(() -> texts(cart, "tvTotalPrice").get(0).contains("¥53.80"));

        click(cart, "btnCartSubmit");
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Activity confirm = next(cart);
        // The confirm screen carries over the cart's total.
        assertEquals("¥53.80", texts(confirm, "tvTotalPrice").get(0));
        assertEquals("配送地址:李四 13810200003 花木路9号", texts(confirm, "tvConfirmAddress").get(0));
        click(confirm, "btnConfirmOrderSubmit");
        // The missing delivery is caught at once, with no request, so the toast is read without
        // waiting.
        assertEquals("请选择配送方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        chooseDelivery(confirm, 0, 0); // 巷口快餐: 商家配送 ¥5
        chooseDelivery(confirm, 1, 1); // 邻里超市: 到店自提
        // Each shop row now shows its own choice.
        until(() -> texts(confirm, "tvShipType").equals(Arrays.asList("配送方式:商家配送", "配送方式:到店自提")));

        click(confirm, "btnConfirmOrderSubmit");
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> order = user.orders.get(0);
        assertEquals(order.get("order_sn"), pay.getStringExtra("OrderSn"));
        // The pay entry screen is told that this is a shop order.
        assertTrue(pay.getBooleanExtra("isHLOrder", false));
        assertEquals("shop", pay.getStringExtra("m_type"));
        // 58.8 is the 53.80 for the goods plus 5.00 for the first shop's delivery; pickup adds
        // nothing.
        assertEquals(58.8, (Double) order.get("amount"), 0.001);
        assertEquals("unpaid", order.get("status"));
        // Submitting the order cleared the cart in the store.
        assertTrue(user.cart.isEmpty());
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOne() throws Exception {
        Store.User user = TestServer.signIn(context, "13810200005");
        user.cart.put("1", 1);
        // This user has no address, so the confirm screen has none to show.
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent(context, ShoppingCartActivity.class));
        until(() -> texts(cart, "tvTotalPrice").get(0).contains("¥28.00"));
        click(cart, "btnCartSubmit");
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Activity confirm = next(cart);
        chooseDelivery(confirm, 0, 0);
        click(confirm, "btnConfirmOrderSubmit");
        assertEquals("请选择地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal happens before any order is stored.
        assertTrue(user.orders.isEmpty());
    }

    /**
     * Clicks the row-th delivery field in layout order, which starts the delivery list for a
     * result. The choice must be a laid-out child row, which the tall screen provides, and the
     * list's result is then handed back to the confirm screen.
     */
    private static void chooseDelivery(Activity confirm, int row, int choice) throws Exception {
        Screens.all(confirm.getWindow().getDecorView(), confirm.getResources().getIdentifier("tvShipType", "id", confirm.getPackageName())).get(row).performClick();
        Activity ship = next(confirm);
        ListView list = view(ship, "lvShipTypeList");
        list.performItemClick(list.getChildAt(choice), choice, choice);
        ShadowActivity shadow = shadowOf(ship);
        // getNextStartedActivityForResult returns the request's intent, so the result is delivered
        // as the answer to that request.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void cartAndOrderRules() throws Exception {
        Store.User user = TestServer.signIn(context, "13810200004");
        // uid and sid are read after sign-in, since the direct requests below carry them.
        String uid = UserHelper.uid(context), sid = UserHelper.sid(context);
        // limits: goods 6 may be bought once
        CartListResponse cart = get(new TestServer.Answer<CartListResponse>() {
        }, ServerUrl.Goods.cart, RequestParameter.addCart("6", uid, "1"));
        // A retcode of 0 means the first add of goods 6 succeeded.
        assertEquals(0, cart.retcode);
        cart = get(new TestServer.Answer<CartListResponse>() {
        }, ServerUrl.Goods.cart, RequestParameter.addCart("6", uid, "1"));
        // A second add goes over goods 6's purchase limit and is refused, and the stored count
        // stays at 1.
        assertEquals("超过限购数量", cart.retmsg);
        assertEquals(Integer.valueOf(1), user.cart.get("6"));
        // the count set to 0 removes the line
        get(new TestServer.Answer<CartListResponse>() {
        }, ServerUrl.Goods.cart, RequestParameter.jianCart("6", uid, "0"));
        // Setting the count to 0 removes goods 6's entry from the cart.
        assertTrue(user.cart.isEmpty());

        // checkout needs keys in the cart; with none the address is blank
        TestServer.Answer<CheckOutResponse> none = new TestServer.Answer<CheckOutResponse>() {
        };
        // Checks out goods 6, which is no longer in the cart; await blocks until the answer is
        // parsed.
        VolleyUtil.getIntance().httpGet(context, ServerUrl.Goods.checkout, RequestParameter.checkOut("6", uid, sid), none, false);
        assertEquals("请选择要结算的商品", none.await().retmsg);
        user.cart.put("2", 3);
        TestServer.Answer<CheckOutResponse> one = new TestServer.Answer<CheckOutResponse>() {
        };
        VolleyUtil.getIntance().httpGet(context, ServerUrl.Goods.checkout, RequestParameter.checkOut("2", uid, sid), one, false);
        CheckOutResponse checkout = one.await();
        // 54.00 is 3 of goods 2, so goods 2 costs 18.00 each.
        assertEquals("54.00", checkout.total_price);
        // This user has no address, so the checkout's address text comes back empty.
        assertEquals("", checkout.user_address.addr);
        assertEquals("1-1", checkout.cart_list.get(0).deliverys.get(0).id);

        // a delivery for another shop does not count; the cart stays as it was
        TestServer.Answer<BaseBean> wrongShop = new TestServer.Answer<BaseBean>() {
        };
        // An address with id 7002 is stored, so it exists for the submit below.
        user.addresses.add(new LinkedHashMap<>(Collections.singletonMap("id", "7002")));
        VolleyUtil.getIntance().httpPost(context, ServerUrl.Order.orderSubmit,
                RequestParameter.orderSubmit("2", "7002", "2,1", uid, sid), wrongShop, false);
        // The submit is refused with the delivery message.
        assertEquals("请选择配送方式", wrongShop.await().retmsg);
        // A refused submit leaves the cart's 3 of goods 2 unchanged.
        assertEquals(Integer.valueOf(3), user.cart.get("2"));

        // collecting twice, removing what was never collected
        user.goodsCollect.add("5");
        TestServer.Answer<BaseBean> twice = new TestServer.Answer<BaseBean>() {
        };
        // Goods 5 is already collected, so collecting it again is answered with 已收藏.
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.addGoods, RequestParameter.addCollectGoods(uid, sid, "5"), twice, false);
        assertEquals("已收藏", twice.await().retmsg);
        BaseBean gone = get(new TestServer.Answer<BaseBean>() {
        }, ServerUrl.Goods.delCollection, RequestParameter.collectionDele("1", "biz", uid));
        // Shop 1 was never collected, so removing it does not succeed.
        assertFalse(gone.isSuccess());
    }

    /**
     * Joins the query onto the URL, posts with null params, then blocks until the answer is parsed
     * and returns it.
     */
    private <T> T get(TestServer.Answer<T> answer, String url, String query) throws Exception {
        VolleyUtil.getIntance().httpPost(context, RequestParameter.getUrl(url, query), null, answer, false);
        return answer.await();
    }
}
