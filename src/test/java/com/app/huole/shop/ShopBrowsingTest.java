/*
 * Covers browsing from the home tiles against the stub server: the nearby-shops list and its
 * search round trip, the shop page's collect button, and the goods page's collect, add-to-cart,
 * detail-page and buy buttons. Screens.until polls while moving the main looper's clock on, and
 * next opens whatever activity a screen started. Each step therefore runs on the intent the app
 * itself built. After each action the tests check the signed-in user's record in the store, not
 * just the toast.
 */
package com.app.huole.shop;

import static com.app.huole.shop.Screens.click;
import static com.app.huole.shop.Screens.next;
import static com.app.huole.shop.Screens.open;
import static com.app.huole.shop.Screens.texts;
import static com.app.huole.shop.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.server.TestServer;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.business.SearchActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.ui.home.NearBusinessActivity;
import com.app.huole.ui.newsflash.NewsFlashDetailActivity;
import com.app.huole.widget.TitleBar;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Nearby shops, search, the shop page and the goods page, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowsingTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void nearbyShopsSearchAndCollectAShop() throws Exception {
        Store.User user = TestServer.signIn(context, "13810100001");
        // Fixes the location first, so the distances shown are measured from the located place.
        Screens.located(context);
        // the home "near" tile passes no type
        ActivityController<NearBusinessActivity> controller =
                Robolectric.buildActivity(NearBusinessActivity.class, new Intent(context, NearBusinessActivity.class)).setup();
        // The controller is kept so the search result can later be delivered to this same screen
        // through newIntent.
        NearBusinessActivity near = controller.get();
        Screens.until(() -> texts(near, "tvBusinessName").size() == 3);
        assertEquals(Arrays.asList("巷口快餐", "邻里超市", "安心家政"), texts(near, "tvBusinessName"));
        // distances from the located place (Qingpu) to each shop
        assertEquals(Arrays.asList("22.7km", "27.2km", "16.0km"), texts(near, "tvDiscount"));

        ((TitleBar) view(near, "title_bar")).getRightView().performClick();
        // The title bar's right view starts the search screen.
        Activity search = next(near);
        ((EditText) view(search, "etSearch")).setText("超市");
        click(search, "btnSearch");
        // The search screen answers by starting an activity whose intent carries type 0; that
        // intent is handed to the existing nearby screen rather than opening a new one.
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(0, back.getIntExtra("type", -1));
        controller.newIntent(back);
        Screens.until(() -> texts(near, "tvBusinessName").equals(Collections.singletonList("邻里超市")));
        // The screen now shows the word it is filtering by.
        assertEquals("当前搜索：超市", texts(near, "tvSearch").get(0));

        click(near, "layoutBusiness");
        // The first layoutBusiness match is the one remaining shop's row.
        Activity shop = next(near);
        Screens.until(() -> texts(shop, "tvShopName").contains("邻里超市"));
        assertTrue(texts(shop, "tvGoodsinfo").get(0).startsWith("新鲜苹果"));
        ((TitleBar) view(shop, "title_bar")).btn_right.performClick();
        Screens.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The title bar's right button collects the shop, which is shop 2.
        assertEquals(Collections.singletonList("2"), user.shopCollect);
    }

    @Test
    public void goodsPageCollectsAddsToCartAndBuys() throws Exception {
        Store.User user = TestServer.signIn(context, "13810100002");
        // Only goods_id is set; the page loads everything else by that id.
        GoodsItem item = new GoodsItem();
        item.goods_id = "3";
        GoodsDetailActivity goods = open(GoodsDetailActivity.class,
                new Intent(context, GoodsDetailActivity.class).putExtra("goodsItem", item));
        Screens.until(() -> texts(goods, "tvGoodsPrice").get(0).startsWith("¥25.80"));
        // The info text includes the goods' description and its origin line.
        assertTrue(texts(goods, "tvGoodsInfo").get(0).contains("\n产地直供\n\n产地:烟台"));

        click(goods, "tvAddCollection");
        Screens.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("3"), user.goodsCollect);

        click(goods, "btnAddCart");
        Screens.until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Adding to the cart stores a count of 1 for goods 3.
        assertEquals(Integer.valueOf(1), user.cart.get("3"));

        click(goods, "tvToPictureAndContent");
        Intent page = shadowOf(goods).getNextStartedActivity();
        // The picture-and-text link opens a web page screen with a URL extra.
        assertEquals(NewsFlashDetailActivity.class.getName(), page.getComponent().getClassName());
        // The test fetches that URL itself; the \A delimiter makes Scanner return the whole stream
        // as one token.
        try (java.util.Scanner in = new java.util.Scanner(new URL(page.getStringExtra("urlstring")).openStream(), "UTF-8")) {
            String html = in.useDelimiter("\\A").next();
            assertTrue(html, html.contains("<h3>新鲜苹果</h3>") && html.contains("产地直供"));
        }

        click(goods, "btnBuy");
        // Buy sends a request first and only then starts the cart, so the start is polled for.
        Screens.until(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Activity cart = next(goods);
        Screens.until(() -> texts(cart, "etCountNumber").equals(Collections.singletonList("2")));
        // Buying adds one more to the one already in the cart, which gives 2.
        assertEquals(Integer.valueOf(2), user.cart.get("3"));
    }
}
