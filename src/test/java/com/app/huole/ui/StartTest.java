/*
 * Launches SplashActivity through the package's launcher intent and checks both start paths,
 * chosen by the boolean "FIRST" in the "SPLASH" preferences. When it is unset the guide pager with
 * a skip button appears; when it is true a splash image shows and MainActivity follows after a
 * delay. Each path ends in assertOpensMain, which pops the started intent and checks that the
 * splash finished itself.
 */
package com.app.huole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.local.CityAreaListUtils;
import com.app.huole.model.local.CityListUtils;
import com.app.huole.server.TestServer;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.SharePreferenceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start from the launcher: the guide on a first launch, the splash on later ones. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** VolleyUtil keeps its progress dialog in a static; close it while this test's window still exists. */
    @After
    public void tearDown() {
        VolleyUtil.getIntance().cancelProgressDialog();
    }

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the package manager also checks that the manifest
        // makes SplashActivity the launch entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsGuideAndSkipOpensMain() throws Exception {
        // Emptying the singleton first means the non-empty check below proves the list was loaded
        // during this launch.
        CityListUtils.getInstance().removeAll();
        SplashActivity splash = launch();
        assertEquals(4, splash.vpSplash.getAdapter().getCount());
        TextView skip = (TextView) splash.findViewById(R.id.activity_splash_tiaoguo);
        assertEquals("跳过", skip.getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.activity_splash_tiyan).getVisibility());
        // the city list is read from the raw file in the background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(CityListUtils.getInstance().provinceJsons.size() > 0);
        // The lookup by the short name returns the entry whose full area_name is checked.
        assertEquals("上海市", CityAreaListUtils.getProvinceJsonByName(null, "上海").area_name);

        skip.performClick();
        assertOpensMain(splash);
        // Skipping stores FIRST as true, the value the later-launch test sets by hand.
        assertTrue(SharePreferenceUtil.getBoolean(splash, "SPLASH", "FIRST", false));
    }

    @Test
    public void lastGuidePageOffersTryNow() throws Exception {
        SplashActivity splash = launch();
        ViewPager pager = splash.vpSplash;
        // Page 3 is the last of the four guide pages; idling runs the page-change callback that
        // reveals the try-now button.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View tryNow = splash.findViewById(R.id.activity_splash_tiyan);
        assertEquals(View.VISIBLE, tryNow.getVisibility());
        tryNow.performClick();
        assertOpensMain(splash);
    }

    @Test
    public void laterLaunchShowsSplashThenMainAfterOneAndAHalfSeconds() throws Exception {
        SharePreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), "SPLASH", "FIRST", true);
        SplashActivity splash = launch();
        // With FIRST already true the pager gets no adapter and the skip label stays empty.
        assertNull(splash.vpSplash.getAdapter());
        assertEquals("", ((TextView) splash.findViewById(R.id.activity_splash_tiaoguo)).getText().toString());
        assertEquals(View.VISIBLE, splash.ivSplashDefault.getVisibility());

        // The main looper is paused, so time moves only when idled: at 1400 ms nothing has
        // started, and the further 100 ms reaches 1500 ms, when MainActivity is started and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpensMain(splash);
    }
}
