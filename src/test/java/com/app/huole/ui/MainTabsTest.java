/*
 * Exercises MainActivity's title bar and its four tabs under Robolectric, with every request
 * answered by the shared TestServer stub. Each test may sign a user in and seed that user's points
 * or messages in the server's store. It then builds a fresh MainActivity, clicks views, and blocks
 * in TestServer.idleUntil until the asynchronous replies have reached the views. Checks read three
 * places: the views, found by id or by exact text through find; the intents the activity queued,
 * popped one at a time by next and started by open when the target screen matters; and the store
 * records the server changed.
 */
package com.app.huole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.Config;
import com.app.huole.common.LocationPreference;
import com.app.huole.server.TestServer;
import com.app.huole.ui.home.AiLuoLeActivity;
import com.app.huole.ui.home.ComplainSelectionActivity;
import com.app.huole.ui.home.NearBusinessActivity;
import com.app.huole.ui.home.PropertyCostActivity;
import com.app.huole.ui.home.bills.BillListActivity;
import com.app.huole.ui.login.LoginActivity;
import com.app.huole.ui.message.MessageDetailActivity;
import com.app.huole.ui.newsflash.NewsFlashDetailActivity;
import com.app.huole.ui.zxing.ScanActivity;
import com.valroto.library.http.VolleyUtil;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** MainActivity's title bar and its four tabs against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; the call runs before every test so the stub exists
        // before any activity built below sends a request.
        TestServer.get();
    }

    /** VolleyUtil keeps its progress dialog in a static; close it while this test's window still exists. */
    @After
    public void tearDown() {
        // JUnit runs this after each test whether it passed or failed, so a dialog left open by a
        // failed wait is closed too.
        VolleyUtil.getIntance().cancelProgressDialog();
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // layout exists and its first requests are already sent when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Depth-first, pre-order search for a TextView whose whole text equals text, returning the
     * first match in child order or null. On a ListView only rows currently attached as children
     * are searched, so a match needs the row to have been laid out.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * activity and every click that starts one needs its own call. If nothing was started the
     * intent is null and the test fails on getComponent.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Built from the captured intent, so the extras the list screen put in it reach the detail
     * screen.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeShowsAdsLocatedCityAndTilesOpenTheirScreens() throws Exception {
        // A bare Activity serves only as the context for signing in; the returned user supplies
        // the phone number checked against Config.userInfo below.
        Store.User user = TestServer.signIn(Robolectric.setupActivity(Activity.class), "13800000701");
        MainActivity main = main();
        ViewPager ads = (ViewPager) main.findViewById(R.id.vpList);
        // Waits for three independent replies: the ad adapter, the static Config.userInfo, and the
        // stored located city; asserting any earlier would race the requests.
        TestServer.idleUntil(() -> ads.getAdapter() != null && Config.userInfo != null
                && !LocationPreference.getSelectCity(main).isEmpty());
        // two "indexadvs" ads in data.json replace the static picture
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.ivGoodsImg).getVisibility());
        assertEquals("上海市", LocationPreference.getSelectCity(main));
        assertEquals("24", LocationPreference.getSelectCityId(main));
        assertEquals(user.username, Config.userInfo.phone);

        main.findViewById(R.id.tvHomeScan).performClick();
        next(main, ScanActivity.class);
        main.findViewById(R.id.tvHomeWuGuanFee).performClick();
        next(main, PropertyCostActivity.class);
        main.findViewById(R.id.tvHomeShopping).performClick();
        next(main, AiLuoLeActivity.class);
        main.findViewById(R.id.tvHomeComplain).performClick();
        next(main, ComplainSelectionActivity.class);
        main.findViewById(R.id.tvHomeTutor).performClick();
        // Two tiles open the same screen and differ only in the "type" extra, 3 here and 22 below;
        // getIntExtra returns 0 when the extra is missing, so a missing value fails both checks.
        assertEquals(3, next(main, NearBusinessActivity.class).getIntExtra("type", 0));
        main.findViewById(R.id.tvHomeFleaMarket).performClick();
        assertEquals(22, next(main, NearBusinessActivity.class).getIntExtra("type", 0));

        // title bar: the bills button and the "+" menu
        main.title_bar.getLeftView().performClick();
        next(main, BillListActivity.class);
        main.title_bar.getRightView().performClick();
        // The menu is a DialogFragment shown by tag and its transaction runs on a later looper
        // turn, so it is looked up only once it becomes findable.
        TestServer.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("rightDialog") != null);
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rightDialog");
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lvHomeItem);
        assertEquals(5, items.getCount());
        assertNotNull(find(items, "积分中心"));
        // Clicking position 1 of the menu switches the tab, which the checked points radio button
        // confirms.
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertTrue(((RadioButton) main.findViewById(R.id.rbPoints)).isChecked());
    }

    @Test
    public void pointsTabShowsTheServersRecords() throws Exception {
        Store.User user = TestServer.signIn(Robolectric.setupActivity(Activity.class), "13800000702");
        // The expected total of 15 is this record's 5 plus the sign-up record that the list also
        // shows.
        TestServer.get().store.addPoints(user, 5, "每日签到");
        MainActivity main = main();
        // The click both switches the tab and starts the points request, hence the wait on the
        // total's text.
        main.findViewById(R.id.rbPoints).performClick();
        TextView total = (TextView) main.findViewById(R.id.tvTotalPoints);
        TestServer.idleUntil(() -> total.getText().length() > 0);
        assertEquals("当前累计积分：15积分", total.getText().toString());
        ListView list = (ListView) main.findViewById(R.id.mListView);
        assertNotNull(find(list, "每日签到"));
        assertNotNull(find(list, "注册赠送积分"));
        assertNotNull(find(list, "+5"));
    }

    @Test
    public void newsTabListsArticlesAndOpensTheDetail() throws Exception {
        MainActivity main = main();
        // Remembered so the check below can tell a dialog opened by the tab click from one shown
        // while MainActivity started.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.rbNewsFlash).performClick();
        // the news tab's own loading flag: its request shows the loading dialog
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ListView list = (ListView) main.findViewById(R.id.freshNews);
        TestServer.idleUntil(() -> find(list, "社区义诊活动") != null);
        // newest first, as the server sorts them
        assertNotNull(find(list, "本周日社区广场义诊"));
        // each row's WebView loads a page (text/html) of that article: its title and content
        String[][] articles = {{"社区义诊活动", "本周日上午社区广场举行义诊活动。"}, {"物业费缴纳提醒", "本季度物业费可在APP内缴纳。"}};
        for (int i = 0; i < articles.length; i++) {
            // ListView item positions count header views, so the i-th article row comes after
            // getHeaderViewsCount() of them.
            int row = list.getHeaderViewsCount() + i;
            list.performItemClick(list.getChildAt(row), row, row);
            NewsFlashDetailActivity detail = open(next(main, NewsFlashDetailActivity.class), NewsFlashDetailActivity.class);
            // The shadow WebView records the URL rather than loading it; the test fetches that URL
            // itself over a real connection to check what the server serves.
            String url = shadowOf((WebView) detail.findViewById(R.id.wvNewsFlashDetail)).getLastLoadedUrl();
            URLConnection page = new URL(url).openConnection();
            assertTrue(page.getContentType(), page.getContentType().startsWith("text/html"));
            try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only the start of input, so next() returns the whole
                // page as one token.
                String html = in.useDelimiter("\\A").next();
                assertTrue(html, html.contains("<h3>" + articles[i][0] + "</h3>") && html.contains(articles[i][1]));
            }
        }
    }

    @Test
    public void messagesTabListsOpensAndDeletes() throws Exception {
        Store.User user = TestServer.signIn(Robolectric.setupActivity(Activity.class), "13800000703");
        TestServer.get().store.addMessage(user, "停车通知", "地库周末清洁");
        MainActivity main = main();
        main.findViewById(R.id.rbMessage).performClick();
        ListView list = (ListView) main.findViewById(R.id.freshMessageList);
        // Both the message added here and the sign-up message must be on screen before row
        // positions are used.
        TestServer.idleUntil(() -> find(list, "停车通知") != null && find(list, "注册成功") != null);

        // The first row after the headers is the newest message, the one added above, as the
        // detail's title check confirms.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, first);
        MessageDetailActivity detail = open(next(main, MessageDetailActivity.class), MessageDetailActivity.class);
        TextView content = (TextView) detail.findViewById(R.id.tvMessageContent);
        TestServer.idleUntil(() -> "地库周末清洁".equals(content.getText().toString()));
        assertEquals("停车通知", ((TextView) detail.findViewById(R.id.tvMessageTitle)).getText().toString());
        // Opening the detail makes the server set status 2 on that message, still the first in the
        // user's list.
        assertEquals(2, user.messages.get(0).get("status"));

        list.getChildAt(first).findViewById(R.id.tvPointDel).performClick();
        TestServer.idleUntil(() -> find(list, "停车通知") == null);
        assertEquals(1, user.messages.size());
        assertNotNull(find(list, "注册成功"));
    }

    @Test
    public void loggedOutUserIsSentToLoginAndBackReturnsHome() throws Exception {
        // No sign-in happens in this test, so MainActivity runs for a logged-out user.
        MainActivity main = main();
        main.findViewById(R.id.tvHomeWuGuanFee).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.rbMessage).performClick();
        next(main, LoginActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rbIndex)).isChecked());

        // the news tab needs no login; back there returns to the home tab, back on home asks once more
        main.findViewById(R.id.rbNewsFlash).performClick();
        // onKeyDown is called directly with a back key event instead of going through window
        // dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(((RadioButton) main.findViewById(R.id.rbIndex)).isChecked());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
