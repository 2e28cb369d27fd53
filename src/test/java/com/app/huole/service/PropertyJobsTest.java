/*
 * Drives the property-fee flow under Robolectric against the stub server. The fee screen's tile
 * opens the owner form, and that form's city, house and type pickers fill it. Submitting the form
 * stores an owner on the server. A second fee screen then lists that owner's house, and its row
 * opens the bill screen, whose submit starts the WeChat pay entry screen with the order the server
 * made for the signed-in user. Each click that sends a request is followed by Screens.settle,
 * which waits for that request's progress dialog to close. The second test checks that whichever
 * location was picked last, region wheels or city list, decides which properties the house wheel
 * offers.
 */
package com.app.huole.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.address.AddressBookTest;
import com.app.huole.server.TestServer;
import com.app.huole.ui.SplashActivity;
import com.app.huole.ui.fee.PropertyDetailActivity;
import com.app.huole.ui.home.PropertyCostActivity;
import com.app.huole.ui.property.PayPropertyActivity;
import com.app.huole.wxapi.WXPayEntryActivity;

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
import stubserver.StubServer;

/** Property fees: add an owner to a house from the fee tile, see it listed, open its bill and hand the order to payment. */
@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest {
    /**
     * Kept so the test can read what the server recorded, here the owners list of its property
     * store.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestServer.get();
    }

    /**
     * The view under this id must be a TextView or a subclass, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes the whole value in one setText call rather than typing it key by key.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void addAnOwnerThenPayTheBill() throws Exception {
        // Each test signs in with its own number, so this user has no orders before this test and
        // user.orders.get(0) below is the order made here.
        Store.User user = TestServer.signIn(app, "13800001201");
        // setup takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        PropertyCostActivity cost = Robolectric.buildActivity(PropertyCostActivity.class,
                new Intent(app, PropertyCostActivity.class)).setup().get();
        Screens.settle();
        // The tile starts the owner form; the intent it started is read back and used to build the
        // form, so the form gets the extras the app passed.
        cost.findViewById(R.id.tvPropertyFee).performClick();

        PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        // The city field opens the city list for a result; pickCity chooses the named city there
        // and feeds the list's result back into the form.
        detail.findViewById(R.id.tvSaveCity).performClick();
        Screens.pickCity(detail, "上海市");
        Screens.settle();
        // lists holds the properties loaded for the picked city, and the stub answers two of them.
        assertEquals(2, detail.lists.size());
        detail.findViewById(R.id.tvProperty).performClick();
        // confirm leaves the wheel on its first row, so the first of the two properties becomes
        // the house.
        Screens.confirm(detail, "houseDialog");
        assertEquals("阳光花园", text(detail, R.id.tvProperty));
        Screens.settle();
        detail.findViewById(R.id.tvSaveNo).performClick();
        // The type wheel is likewise confirmed on its first row.
        Screens.confirm(detail, "cartDialog");
        assertEquals("住宅", text(detail, R.id.tvSaveNo));
        type(detail, R.id.tvHouseHolder, "张三");
        type(detail, R.id.tvIdCard, "31010119900101123X");
        detail.findViewById(R.id.btnPropertySubmit).performClick();
        Screens.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the form closes itself.
        assertTrue(detail.isFinishing());
        // The newest owner is the last entry of the server's list; its uid ties it to the
        // signed-in user.
        Map<String, Object> owner = server.property.owners.get(server.property.owners.size() - 1);
        assertEquals(user.uid, owner.get("uid"));

        // the tile again: the house is listed; its row opens the bill
        cost = Robolectric.buildActivity(PropertyCostActivity.class, new Intent(app, PropertyCostActivity.class)).setup().get();
        // A fresh fee screen is built because the first one loaded its list before this owner
        // existed.
        Screens.settle();
        ListView rows = cost.findViewById(R.id.lvFeeCost);
        assertEquals(1, rows.getAdapter().getCount());
        // The row's payment-type text joins the fee kind and the owner's name with a newline.
        assertEquals("物业费\n张三", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvPaymentType)).getText().toString());
        // performItemClick needs a row view; getView with a null convertView builds one, which is
        // enough for the click listener to receive position 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        PayPropertyActivity pay = Robolectric.buildActivity(PayPropertyActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        Screens.settle();
        assertEquals("阳光物业", text(pay, R.id.tvWuyeName));
        assertEquals("张三", text(pay, R.id.tvyezhuname));
        // This field shows 120, the same figure as the order amount checked below.
        assertEquals("120", text(pay, R.id.tvyezhuphone));
        pay.findViewById(R.id.btnPropertySubmit).performClick();
        Screens.settle();

        // Handing over to payment is an activity start, not a request; its extras carry the order
        // number and the order type.
        Intent toPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toPay.getComponent().getClassName());
        Map<String, Object> order = user.orders.get(0);
        assertEquals(order.get("order_sn"), toPay.getStringExtra("OrderSn"));
        assertEquals("house", toPay.getStringExtra("m_type"));
        // The amount is compared as a Double, so the store keeps it as a number, not as text.
        assertEquals(120.0, order.get("amount"));
        assertEquals("unpaid", order.get("status"));
        // third_id holds the owner's id as a String, whatever type owner_id has in the owner
        // record.
        assertEquals(String.valueOf(owner.get("owner_id")), order.get("third_id"));
    }

    /** The first property the form's wheel offers after the last pick. */
    private static String firstProperty(PropertyDetailActivity detail) throws InterruptedException {
        // Waits for the property request that the last location pick sent, so the wheel offers the
        // new list before it is opened.
        Screens.settle();
        detail.findViewById(R.id.tvProperty).performClick();
        Screens.confirm(detail, "houseDialog");
        Screens.settle();
        return text(detail, R.id.tvProperty);
    }

    @Test
    public void theAreaOrTheCityPickedLastListsItsProperties() throws Exception {
        TestServer.signIn(app, "13800001210");
        // the splash loads the raw province/city data the 所在地区 wheels show
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock by 100 ms, so work the splash posted, including delayed
        // work, runs before the form is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PropertyCostActivity cost = Robolectric.buildActivity(PropertyCostActivity.class,
                new Intent(app, PropertyCostActivity.class)).setup().get();
        Screens.settle();
        cost.findViewById(R.id.tvPropertyFee).performClick();
        PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        // 所在地区 first (北京市 东城区), then 城市 (上海市), then 所在地区 again (北京市)
        AddressBookTest.pickRegion(detail, R.id.layoutProvinceCityDistrict, 0, 0, 0);
        // With the first row of each region wheel picked, the first property offered is 中关村小区.
        assertEquals("中关村小区", firstProperty(detail));
        detail.findViewById(R.id.tvSaveCity).performClick();
        Screens.pickCity(detail, "上海市");
        // The city list's pick replaces the region as the source of the property list.
        assertEquals("上海市", text(detail, R.id.tvSaveCity));
        assertEquals("阳光花园", firstProperty(detail));
        // The city pick reloads the two properties that city has.
        assertEquals(2, detail.lists.size());
        AddressBookTest.pickRegion(detail, R.id.layoutProvinceCityDistrict, 0, 0, 0);
        // Picking the region again switches the list back, so the pick made last always wins.
        assertEquals("中关村小区", firstProperty(detail));
    }
}
