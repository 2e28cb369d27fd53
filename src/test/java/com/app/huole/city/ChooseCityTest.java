/*
 * Walks the choice of city from the main screen's located city to the shopping page, through the
 * city list and back. It checks both the saved preference and what the pages show. The shop page
 * starts the city list for a result; the test builds the list from that intent and delivers the
 * list's result back by hand through a parcel round trip. The goods on the shopping page are
 * checked through rows(), which asks the adapter for each row view instead of reading laid-out
 * children.
 */
package com.app.huole.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.LocationPreference;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.server.TestServer;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.home.AiLuoLeActivity;
import com.app.huole.widget.AssortView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the city: the shopping page's city label opens the city list; the pick is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Before
    public void startServer() throws Exception {
        // Started before each test; the screens load the city list and goods from it.
        TestServer.get();
    }

    @Test
    public void aChosenCityIsSavedShownAndFiltersTheGoods() throws Exception {
        // the main screen matches the located city (上海市 by the location stand-in) against common/citylist
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen saves id 24 once it has matched the located city against the list.
        TestServer.idleUntil(() -> LocationPreference.getSelectCityId(main).equals("24"));
        main.findViewById(R.id.tvHomeShopping).performClick();
        Intent shopping = shadowOf(main).getNextStartedActivity();
        AiLuoLeActivity shop = Robolectric.buildActivity(AiLuoLeActivity.class, shopping).setup().get();
        TextView tvCity = shop.findViewById(R.id.tvCity);
        assertEquals("上海市", tvCity.getText().toString());

        tvCity.performClick();
        Intent pick = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.freshCityList);
        // Waits until the server's three cities are in the list.
        TestServer.idleUntil(() -> list.getCount() == 3);

        // the letter bar jumps to the first city under the touched letter (C: 重庆市)
        AssortView assort = cities.findViewById(R.id.assort);
        // 3.5/27 of the bar's height is the middle of band index 3 when the bar is split into 27
        // equal bands. It sits away from the band edges, so rounding can't land on a neighbour.
        float y = assort.getHeight() * 3.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on one letter.
        assort.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assort.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // In touch mode the selected position can be -1, so the first visible row is used instead.
        int position = list.getSelectedItemPosition() >= 0 ? list.getSelectedItemPosition() : list.getFirstVisiblePosition();
        assertEquals("重庆市", ((CityEntity) list.getItemAtPosition(position)).area_name);

        // A row view is built through the adapter because performItemClick needs a view. The
        // position is also passed as the id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // Picking a row saves the city's name and id and closes the list.
        assertTrue(cities.isFinishing());
        assertEquals("重庆市", LocationPreference.getSelectCity(cities));
        assertEquals("16", LocationPreference.getSelectCityId(cities));

        // the result crosses to the caller as it would between processes
        Intent result = shadowOf(cities).getResultIntent();
        // The write and read back through a Parcel force every extra through its parcelling code,
        // so a value that doesn't survive parcelling fails here. recycle returns the parcel to the
        // pool.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Delivered against the original request intent, as the result of that request.
        shadowOf(shop).receiveResult(pick, Activity.RESULT_OK, delivered);

        assertEquals("重庆市", tvCity.getText().toString());
        ListView goods = shop.findViewById(R.id.lvList);
        TestServer.idleUntil(() -> rows(goods).contains("双人火锅套餐"));
        // The goods are filtered by the chosen city: a dish from another city's shop is gone.
        assertFalse(rows(goods).contains("红烧肉套餐"));

        // the located city at the top is selected as a list pick would be, with the list's id for it
        tvCity.performClick();
        // Built from the new intent the label tap started for a result.
        CityListActivity again = Robolectric.buildActivity(CityListActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        ListView cityRows = again.findViewById(R.id.freshCityList);
        TestServer.idleUntil(() -> cityRows.getCount() == 3);
        // The label at the top holds the located city.
        again.findViewById(R.id.tvCurrentCity).performClick();
        assertEquals("上海市", LocationPreference.getSelectCity(again));
        // The saved id must equal the list's own id for 上海市.
        for (int i = 0; i < cityRows.getCount(); i++) {
            CityEntity city = (CityEntity) cityRows.getItemAtPosition(i);
            if (city.area_name.equals("上海市")) {
                assertEquals(String.valueOf(city.area_id), LocationPreference.getSelectCityId(again));
            }
        }
    }

    /** The texts of every row the list's adapter makes, as the screen would show them. */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        // Starts after the header views. With headers, the adapter's low positions are headers, so
        // they are skipped.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder into) {
        // Each TextView's text is added followed by a newline; child views are searched
        // depth-first.
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
