/*
 * Exercises the address book from the member centre, with the list, the add form and its region
 * wheels, and the detail screen that edits and deletes, and checks the message each form shows for
 * bad input. Setup starts the shared test server and runs the splash, which fills CityListUtils
 * with the province data the wheels read. Helpers open a screen from an intent after asserting its
 * target class, read and write TextViews, pick a region through the wheel dialog, submit a form
 * and return its toast, and search a view tree for a RecyclerView. Results are checked on screen
 * and in the Store user's addresses list; ShipTypeTest reuses open.
 */
package com.app.huole.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.local.CityListUtils;
import com.app.huole.server.TestServer;
import com.app.huole.ui.SplashActivity;
import com.app.huole.ui.account.MemberCenterActivity;
import com.app.huole.ui.address.AddAddressActivity;
import com.app.huole.ui.address.AddressDetailActivity;
import com.app.huole.ui.city.AddressListActivity;
import com.app.huole.widget.WheelView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The address book from the member centre: add (with the region wheels), change, make default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Before
    public void start() throws Exception {
        TestServer.get();
        // the splash loads the raw province/city data the region wheels show
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by 100 ms so the splash's posted loading runs; the assertion
        // then fails early if the province data is still missing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(CityListUtils.getInstance().provinceJsons != null);
    }

    /**
     * Asserts the intent targets the expected class before building it, so a wrong navigation
     * fails here rather than in a later cast.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks province, city and district on the wheels of the dialog the region field opens. */
    public static void pickRegion(FragmentActivity screen, int field, int province, int city, int district) {
        // The region field opens a dialog fragment tagged showDialog whose wheels wvDay, wvHour
        // and wvMin hold province, city and district.
        screen.findViewById(field).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View wheels = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("showDialog")).getView();
        // each wheel reports its row on the next loop, which resets the wheels below it
        ((WheelView) wheels.findViewById(R.id.wvDay)).setSeletion(province);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((WheelView) wheels.findViewById(R.id.wvHour)).setSeletion(city);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((WheelView) wheels.findViewById(R.id.wvMin)).setSeletion(district);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming writes the joined names into the field; rows 5, 0, 1 give 重庆市重庆市江北区 and rows
        // 1, 0, 3 give 上海市上海市浦东新区.
        wheels.findViewById(R.id.btnSelectCity).performClick();
    }

    @Test
    public void addChangeAndDeleteAnAddress() throws Exception {
        Store.User user = TestServer.signIn(RuntimeEnvironment.getApplication(), "13800000901");
        MemberCenterActivity member = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        member.findViewById(R.id.tvShipAddress).performClick();
        // The ship-address entry of the member centre starts the address list with a plain start.
        AddressListActivity list = open(AddressListActivity.class, shadowOf(member).getNextStartedActivity());

        list.findViewById(R.id.btnAddressAdd).performClick();
        // The add screen is started for a result, so the intent is kept to feed RESULT_OK back
        // later.
        Intent adding = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity add = open(AddAddressActivity.class, adding);
        type(add, R.id.etAddressName, "张三");
        type(add, R.id.etAddressPhone, "13912345678");
        type(add, R.id.etAddressDetail, "解放碑步行街6号");
        type(add, R.id.etPostCode, "400010");
        pickRegion(add, R.id.etProvince, 5, 0, 1);
        assertEquals("重庆市重庆市江北区", text(add, R.id.etProvince));
        add.findViewById(R.id.btnAddressAddSubmit).performClick();
        // The form finishes only after the server's answer, so waiting on isFinishing also waits
        // for the save.
        TestServer.idleUntil(add::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = user.addresses.get(0);
        assertEquals("张三", saved.get("address_name"));
        // The region is stored as codes: the province as 500000 and the district as 500105 for the
        // rows picked above.
        assertEquals(500000, saved.get("province"));
        assertEquals(500105, saved.get("district"));

        // Returning RESULT_OK makes the list load again, and the wait below sees the new row.
        shadowOf(list).receiveResult(adding, Activity.RESULT_OK, null);
        RecyclerView rows = find(list.getWindow().getDecorView());
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Builds and binds the first row's holder through the adapter to read its text; the only
        // address carries the [默认] prefix as the default.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("[默认]  解放碑步行街6号", ((TextView) row.itemView.findViewById(R.id.tvAddressName)).getText().toString());

        row.itemView.performClick();
        // A row click starts the detail screen with a plain start, not for a result.
        Intent detailing = shadowOf(list).getNextStartedActivity();
        AddressDetailActivity detail = open(AddressDetailActivity.class, detailing);
        assertEquals("重庆市重庆市江北区", text(detail, R.id.etShengShiQu));
        type(detail, R.id.etShouJiHao, "13912340000");
        detail.findViewById(R.id.btnAddressSave).performClick();
        TestServer.idleUntil(detail::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912340000", saved.get("mobile"));

        // Opens the same intent again, giving a fresh detail screen for the delete step.
        detail = open(AddressDetailActivity.class, detailing);
        detail.findViewById(R.id.btnAddressDel).performClick();
        // Idles so the delete confirmation dialog is committed before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog"))
                .getView().findViewById(R.id.tv_dialog_comfirm).performClick();
        TestServer.idleUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(user.addresses.isEmpty());
    }

    private static String submit(Activity screen, int button) throws Exception {
        // Clearing the toasts first keeps a message from an earlier submit from ending the wait at
        // once.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormsRefuseEmptyFieldsShortPostcodesAndBadPhoneNumbers() throws Exception {
        Store.User user = TestServer.signIn(RuntimeEnvironment.getApplication(), "13800000902");
        Intent adding = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        AddAddressActivity add = open(AddAddressActivity.class, adding);
        int submit = R.id.btnAddressAddSubmit;
        // The add form checks in this order: name, phone present, region, detail, postcode
        // present, postcode length of 6, and the phone's format last, so the short number 1391234
        // is refused only once all else passes.
        assertEquals("请输入收货人姓名", submit(add, submit));
        type(add, R.id.etAddressName, "李四");
        assertEquals("请输入手机号码", submit(add, submit));
        type(add, R.id.etAddressPhone, "1391234");
        assertEquals("请选择所在地区", submit(add, submit));
        pickRegion(add, R.id.etProvince, 1, 0, 3);
        assertEquals("请输入详细地址", submit(add, submit));
        type(add, R.id.etAddressDetail, "花木路8号");
        assertEquals("请输入邮政编码", submit(add, submit));
        type(add, R.id.etPostCode, "2001");
        assertEquals("邮编长度不满6位", submit(add, submit));
        type(add, R.id.etPostCode, "200120");
        assertEquals("请输入正确的手机号", submit(add, submit));
        // Refused submits save nothing to the store.
        assertTrue(user.addresses.isEmpty());
        type(add, R.id.etAddressPhone, "13912345678");
        assertEquals("新增地址成功", submit(add, submit));

        // Turns the stored map into JSON and back through Gson to get the AddressItem the detail
        // screen takes in its addressDetail extra.
        com.app.huole.model.address.AddressItem item = new com.google.gson.Gson().fromJson(
                new com.google.gson.Gson().toJson(user.addresses.get(0)), com.app.huole.model.address.AddressItem.class);
        AddressDetailActivity detail = open(AddressDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class).putExtra("addressDetail", item));
        assertEquals("上海市上海市浦东新区", text(detail, R.id.etShengShiQu));
        type(detail, R.id.etShouCode, "2001");
        assertEquals("邮编长度不满6位", submit(detail, R.id.btnAddressSave));
        type(detail, R.id.etShouCode, "200120");
        // A number starting with 2 fails the format check, although it has 11 digits.
        type(detail, R.id.etShouJiHao, "23912345678");
        assertEquals("请输入正确的手机号", submit(detail, R.id.btnAddressSave));
        type(detail, R.id.etShouJiHao, "13912345678");
        type(detail, R.id.etDonateName, "");
        assertEquals("请填写收货人", submit(detail, R.id.btnAddressSave));
        // Refused saves leave the stored receiver name unchanged.
        assertEquals("李四", user.addresses.get(0).get("address_name"));
    }

    /**
     * Depth-first in child order; returns the first RecyclerView found, or null if the tree holds
     * none.
     */
    static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
