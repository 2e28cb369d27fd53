/*
 * Checks the choice of delivery type for a shop's goods. On the confirm-order screen, a row's type
 * label starts ShipTypeActivity for a result, and the chosen type is fed back and shown in that
 * row. Opened without extras, ShipTypeActivity instead loads the delivery list from the server.
 * checkout builds a real checkout response by posting a cart entry and an address and then
 * fetching the checkout through VolleyUtil, awaiting each answer in turn, since the checkout reads
 * the cart and the address the earlier calls stored.
 */
package com.app.huole.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.model.delivery.DeliveryListResponse;
import com.app.huole.modelparameter.address.AddAddressBean;
import com.app.huole.server.TestServer;
import com.app.huole.ui.address.ShipTypeActivity;
import com.app.huole.ui.order.ConfirmOrderActivity;
import com.valroto.library.http.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Choosing the delivery type of a shop's goods on the confirm-order screen. */
@RunWith(RobolectricTestRunner.class)
public class ShipTypeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        TestServer.get();
    }

    /** The checkout answer the cart screen hands to ConfirmOrderActivity: apples in the cart, one address. */
    private CheckOutResponse checkout() throws Exception {
        // The empty body makes each answer an anonymous subclass with its type argument, here
        // BaseBean, fixed in the class.
        TestServer.Answer<BaseBean> cart = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, RequestParameter.getUrl(ServerUrl.Goods.cart,
                RequestParameter.addCart("3", UserHelper.uid(context), "1")), null, cart, false);
        // Blocks until the cart answer arrives, so the cart entry exists before the checkout is
        // asked for.
        cart.await();
        AddAddressBean address = new AddAddressBean();
        address.addressname = "王五";
        address.mobile = "13912345678";
        address.address = "花木路8号";
        address.zipcode = "200120";
        // The region goes as codes, with 310000 for the province and 310115 for the district.
        address.province = "310000";
        address.city = "24";
        address.district = "310115";
        address.uid = UserHelper.uid(context);
        TestServer.Answer<BaseBean> added = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.userAddressAdd, RequestParameter.addressAdd(address), added, false);
        added.await();
        TestServer.Answer<CheckOutResponse> answer = new TestServer.Answer<CheckOutResponse>() {};
        VolleyUtil.getIntance().httpGet(context, ServerUrl.Goods.checkout,
                RequestParameter.checkOut("3", UserHelper.uid(context), UserHelper.sid(context)), answer, false);
        // The parsed checkout response is passed as the checkOutResponse extra, as the cart screen
        // would pass it.
        return answer.await();
    }

    @Test
    public void theChosenDeliveryTypeIsShownOnTheOrder() throws Exception {
        TestServer.signIn(context, "13800000903");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(context, ConfirmOrderActivity.class).putExtra("checkOutResponse", checkout())).setup().get();
        ListView order = confirm.findViewById(R.id.lvConfirmList);
        TextView shipType = order.getChildAt(0).findViewById(R.id.tvShipType);
        // With no type chosen yet, the row's label shows only its prefix.
        assertEquals("配送方式:", shipType.getText().toString());

        shipType.performClick();
        // The label starts the chooser for a result; the intent is kept so the chooser's answer
        // can be delivered to it.
        ShadowActivity.IntentForResult choosing = shadowOf(confirm).getNextStartedActivityForResult();
        ShipTypeActivity ship = AddressBookTest.open(ShipTypeActivity.class, choosing.intent);
        ListView types = ship.findViewById(R.id.lvShipTypeList);
        assertEquals(2, types.getCount());
        // Picking the second of the two types sets the result and finishes the chooser.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertTrue(ship.isFinishing());

        // Forwards the chooser's own result code and data to the confirm screen.
        shadowOf(confirm).receiveResult(choosing.intent, shadowOf(ship).getResultCode(), shadowOf(ship).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Asks the adapter for a new row view, since the view read before the choice may still
        // hold the old label.
        TextView shown = (TextView) order.getAdapter().getView(0, null, order).findViewById(R.id.tvShipType);
        assertEquals("配送方式:到店自提", shown.getText().toString());
    }

    @Test
    public void withoutACartRowTheTypesComeFromTheDeliveryList() throws Exception {
        // Opened without a cart row in its intent, the chooser asks the server for the types.
        ShipTypeActivity ship = Robolectric.buildActivity(ShipTypeActivity.class).setup().get();
        ListView types = ship.findViewById(R.id.lvShipTypeList);
        // Waits until the server's two delivery types are in the adapter.
        TestServer.idleUntil(() -> types.getAdapter().getCount() == 2);
        types.performItemClick(null, 0, 0);
        // The result intent carries the chosen entry as a Serializable under deliveryItem, holding
        // its name and its weightprice as text such as 5.00.
        DeliveryListResponse.DeliveryEntity chosen = (DeliveryListResponse.DeliveryEntity)
                shadowOf(ship).getResultIntent().getSerializableExtra("deliveryItem");
        assertEquals("商家配送", chosen.name);
        assertEquals("5.00", chosen.weightprice);
    }
}
