/*
 * Runs the community service screens against the stub server, each test entering from the screen
 * its home tile opens. A test signs a user in, builds the screen with open, fills fields with
 * type, and lets Screens.settle, Screens.confirm and TestServer.idleUntil run pending requests and
 * answer the pickers shown by tag. Results are read from the latest toast, from the intent a
 * screen started, and from the records kept in the server's service and property collections,
 * reached through the server field set before each test. addOwner posts the owner request directly
 * through VolleyUtil, giving the repair and complaint screens a house to choose.
 */
package com.app.huole.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.modelparameter.property.AddOwnerBean;
import com.app.huole.server.TestServer;
import com.app.huole.service.Screens;
import com.app.huole.ui.complain.ComplainBusinessActivity;
import com.app.huole.ui.fee.WVPDetailActivity;
import com.app.huole.ui.repair.PublicRepairActivity;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** The community service jobs, each from the screen its home tile opens, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestServer.get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // With a null intent the activity gets a plain explicit intent for its own class;
        // otherwise the intent another screen started is used, extras included.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events; text-change listeners still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Waits until the most recent toast has exactly the expected text; an earlier toast with other
     * text does not end the wait.
     */
    private static void toast(String expected) throws InterruptedException {
        TestServer.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Makes the user an owner in 阳光花园, as the property fee screen does. */
    static void addOwner(Store.User user, String phone) throws Exception {
        // House "1" is the one later checks expect: house_id 1 on the repair and property_id "1"
        // on the complaint.
        AddOwnerBean bean = new AddOwnerBean();
        bean.true_name = "李四";
        bean.cret_id = "310101199001011234";
        bean.house_id = "1";
        bean.house_type = "1";
        bean.phone = phone;
        bean.uid = String.valueOf(user.uid);
        // Both callers run this right after TestServer.signIn for the same user whose uid goes
        // into the bean.
        bean.sid = com.app.huole.common.model.login.UserHelper.sid(RuntimeEnvironment.getApplication());
        // The Answer is passed as the request's listener below and then read through await() for
        // the parsed reply.
        TestServer.Answer<BaseBean> added = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(RuntimeEnvironment.getApplication(), ServerUrl.house.addOwner, RequestParameter.addOwner(bean), added, false);
        // retmsg serves as the failure message, so a refused request shows the server's reason.
        assertTrue(added.await().retmsg, added.await().isSuccess());
    }

    @Test
    public void phoneTopUpMakesAnOrderForPayment() throws Exception {
        TestServer.signIn(app, "13900001202");
        PhoneFillInActivity fill = open(PhoneFillInActivity.class, null);
        type(fill, R.id.tvPhoneNumber, "13900001202");
        GridView grid = fill.findViewById(R.id.gvFillCost);
        // A fresh view for item 3 is built from the adapter and clicked with position and id 3;
        // the dialog text below shows that item is the 50 yuan option.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        fill.findViewById(R.id.btnPhoneFillInSubmit).performClick();
        Screens.settle();
        // Idling the main looper lets the confirmation dialog's fragment transaction run, so the
        // lookup by "fillPhoneDialog" finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) fill.getSupportFragmentManager().findFragmentByTag("fillPhoneDialog")).getView();
        assertEquals("号码：13900001202  中国移动话费50元", ((TextView) dialog.findViewById(R.id.tvFillInInfo)).getText().toString());
        dialog.findViewById(R.id.tvFillInPrice).performClick();
        Screens.settle();

        Intent toPay = shadowOf(fill).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(100, toPay.getIntExtra("common_int_extra", 0));
        assertEquals(50, toPay.getIntExtra("fillInPhone", 0));
        assertEquals("13900001202", toPay.getStringExtra("phone"));
        // OrderSn is the key under which the server kept the unpaid order; the kept inprice of
        // 49.75 differs from the chosen 50.
        Map<String, Object> order = server.service.mobileOrders.get(toPay.getStringExtra("OrderSn"));
        assertEquals("unpaid", order.get("status"));
        assertEquals("49.75", order.get("inprice").toString());
    }

    @Test
    public void trafficQueryWithoutViolationsSaysSo() throws Exception {
        TestServer.signIn(app, "13800001203");
        IllegalQueryActivity query = open(IllegalQueryActivity.class, null);
        Screens.settle();
        assertEquals("上海", text(query, R.id.etIllegalQueryCity));
        assertEquals("沪", text(query, R.id.etIllegalQueryCityShort));
        query.findViewById(R.id.etIllegalQueryCityLetter).performClick();
        // Confirming the letter picker without choosing keeps its default, which fills in "A".
        Screens.confirm(query, "letterDialog");
        assertEquals("A", text(query, R.id.etIllegalQueryCityLetter));
        type(query, R.id.etIllegalQueryCarNo, "67890");
        type(query, R.id.etIllegalQueryEngineNo, "654321");
        type(query, R.id.etIllegalQueryClassNo, "987654321");
        query.findViewById(R.id.btnQueryRightNow).performClick();
        Screens.settle();
        // With no violations on record the screen only toasts and closes itself.
        assertEquals("无违章记录", ShadowToast.getTextOfLatestToast());
        assertTrue(query.isFinishing());
    }

    @Test
    public void publicRepairForTheUsersHouse() throws Exception {
        Store.User user = TestServer.signIn(app, "13800001204");
        addOwner(user, "13800001204");
        HomeRepairActivity home = open(HomeRepairActivity.class, null);
        home.findViewById(R.id.tvRepairPublic).performClick();
        // The intent HomeRepairActivity started is handed to the repair screen, so it opens as the
        // public repair tile opens it.
        PublicRepairActivity repair = open(PublicRepairActivity.class, shadowOf(home).getNextStartedActivity());
        Screens.settle();
        repair.findViewById(R.id.tvRepairProperty).performClick();
        // The house dialog lists the house added by addOwner, whose name then fills the property
        // field.
        Screens.confirm(repair, "houseDialog");
        assertEquals("阳光花园", text(repair, R.id.tvRepairProperty));
        type(repair, R.id.etRepairContent, "楼道灯不亮");
        type(repair, R.id.etRepairPhone, "13800001204");
        repair.findViewById(R.id.btnPropertySubmit).performClick();
        Screens.settle();
        assertEquals("报修成功，物业将尽快上门", ShadowToast.getTextOfLatestToast());
        Map<String, Object> kept = server.property.repairs.get(0);
        assertEquals(user.uid, kept.get("uid"));
        // The repair keeps house_id as the number 1 while the complaint below keeps property_id as
        // the string "1"; assertEquals compares objects, so the types matter.
        assertEquals(1, kept.get("house_id"));
        assertEquals("楼道灯不亮", kept.get("content"));

        // the city row shows the city picked on the city list
        home.findViewById(R.id.tvCity).performClick();
        // Screens.pickCity answers the city list the click opened, and the row then shows the
        // chosen name.
        Screens.pickCity(home, "北京市");
        assertEquals("北京市", text(home, R.id.tvCity));
    }

    @Test
    public void propertyComplaintWithAPhoto() throws Exception {
        Store.User user = TestServer.signIn(app, "13800001205");
        addOwner(user, "13800001205");
        ComplainSelectionActivity select = open(ComplainSelectionActivity.class, null);
        select.findViewById(R.id.housecomplain).performClick();
        ComplainBusinessActivity complain = open(ComplainBusinessActivity.class, shadowOf(select).getNextStartedActivity());
        Screens.settle();
        complain.findViewById(R.id.etComplainPropertyWuye).performClick();
        Screens.confirm(complain, "cartDialog");
        type(complain, R.id.etComplainPropertyTitle, "噪音");
        type(complain, R.id.etComplainPropertyContent, "夜间施工");
        type(complain, R.id.etComplainPropertyPhone, "13800001205");
        // the album hands back a picture for the first slot
        complain.findViewById(R.id.tvImg1).performClick();
        // A real 8 by 8 PNG is written so a decodable file stands behind the returned Uri.
        File picture = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result goes straight to onActivityResult with request code 10024 and a file
        // Uri.
        complain.onActivityResult(10024, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        complain.findViewById(R.id.btnComplainProperty).performClick();
        // Each check advances the clock 200 ms so delayed upload and submit work can run; peek
        // leaves the intent queued for the read below.
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(complain).peekNextStartedActivity() != null;
        });
        assertEquals("投诉成功", shadowOf(complain).getNextStartedActivity().getStringExtra("successTitle"));
        Map<String, Object> kept = server.property.complaints.get(0);
        assertEquals(user.uid, kept.get("uid"));
        assertEquals("1", kept.get("property_id"));
        // The kept image list points under /uploads/, so the picture went through the server's
        // upload before the complaint was sent.
        assertTrue(kept.get("imglist").toString().contains("/uploads/"));
    }

    @Test
    public void tutorBookingFromAShop() throws Exception {
        Store.User user = TestServer.signIn(app, "13800001206");
        // The extras name shop 4 with an empty good_id; the kept booking carries the same shop_id.
        HomeTutorActivity tutor = open(HomeTutorActivity.class, new Intent(app, HomeTutorActivity.class)
                .putExtra("good_id", "").putExtra("shop_id", "4").putExtra("shop_name", "家政服务"));
        // timeSlots is filled from a server reply; the picker is opened only once it has arrived.
        TestServer.idleUntil(() -> tutor.timeSlots != null);
        tutor.findViewById(R.id.etDate).performClick();
        Screens.confirm(tutor, "selectTimeDialog");
        String date = text(tutor, R.id.etDate);
        // Confirming keeps the picker's default slot, so the field ends with that slot's hours
        // after the day.
        assertTrue(date, date.endsWith(" 09:00-11:00"));
        tutor.findViewById(R.id.btnPhoneFillInSubmit).performClick();
        TestServer.idleUntil(() -> shadowOf(tutor).peekNextStartedActivity() != null);
        assertEquals("预约成功", shadowOf(tutor).getNextStartedActivity().getStringExtra("successTitle"));
        Map<String, Object> kept = server.service.bookings.get(0);
        assertEquals(user.uid, kept.get("uid"));
        assertEquals("4", kept.get("shop_id"));
        // The booking keeps the exact text shown in the date field.
        assertEquals(date, kept.get("datetime"));
    }

    @Test
    public void loveDonation() throws Exception {
        Store.User user = TestServer.signIn(app, "13800001207");
        LoveDonationActivity love = open(LoveDonationActivity.class, null);
        TestServer.idleUntil(() -> love.timeSlots != null);
        type(love, R.id.etDonatedGoods, "冬衣");
        type(love, R.id.etGoodsInfo, "八成新");
        love.findViewById(R.id.etPickUpTime).performClick();
        Screens.confirm(love, "selectTimeDialog");
        type(love, R.id.etPhoneNumber, "13800001207");
        type(love, R.id.etPickUpAddress, "阳光花园1号楼");
        type(love, R.id.etGiftFrom, "小李");
        love.findViewById(R.id.btnLDSubmit).performClick();
        // The wait ends on the success toast, after which the first kept donation is read.
        toast("捐助成功");
        Map<String, Object> kept = server.service.donations.get(0);
        assertEquals(user.uid, kept.get("uid"));
        assertEquals("冬衣", kept.get("title"));
        assertEquals("阳光花园1号楼", kept.get("address"));
    }

    @Test
    public void timeAndCityPickersSurviveARotation() throws Exception {
        TestServer.signIn(app, "13800001211");
        ActivityController<LoveDonationActivity> love = Robolectric.buildActivity(LoveDonationActivity.class).setup();
        TestServer.idleUntil(() -> love.get().timeSlots != null);
        love.get().findViewById(R.id.etPickUpTime).performClick();
        Screens.settle();
        // recreate() destroys the activity and builds a new one from its saved state while the
        // time picker is showing.
        love.recreate();
        Screens.settle();
        ActivityController<IllegalQueryActivity> query = Robolectric.buildActivity(IllegalQueryActivity.class).setup();
        Screens.settle();
        query.get().findViewById(R.id.etIllegalQueryCity).performClick();
        Screens.settle();
        query.recreate();
        Screens.settle();
        // the restored city picker, which has lost its list, still closes
        Screens.confirm(query.get(), "showShortCityDialog");
        // After confirming, no fragment with that tag remains in the recreated activity.
        assertNull(query.get().getSupportFragmentManager().findFragmentByTag("showShortCityDialog"));
    }

    @Test
    public void transferMovesMoneyBetweenAccounts() throws Exception {
        Store.User to = TestServer.signIn(app, "13800001209");
        // from signs in last, and the transfer below is debited from it, so the screens act for
        // the latest signed-in account.
        Store.User from = TestServer.signIn(app, "13800001208");
        from.money = "100.00";
        ChongZhiZhuanZhang entry = open(ChongZhiZhuanZhang.class, null);
        entry.findViewById(R.id.tvchongzhi).performClick();
        // Reading this intent removes it, so the next read gets the transfer screen's intent.
        assertEquals(198, shadowOf(entry).getNextStartedActivity().getIntExtra("common_int_extra", 0));
        entry.findViewById(R.id.tvzhuanzhang).performClick();
        FeeFillInActivity fee = open(FeeFillInActivity.class, shadowOf(entry).getNextStartedActivity());
        type(fee, R.id.etFeeAccount, "13800001209");
        type(fee, R.id.etPrice, "30.5");
        type(fee, R.id.etPayPassword, "123456");
        fee.findViewById(R.id.btnPropertySubmit).performClick();
        Screens.settle();
        assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(fee.isFinishing());
        // 100.00 less 30.5 leaves 69.50 for the sender; the receiver shows the 30.50 credited;
        // both are two-decimal strings.
        assertEquals("69.50", from.money);
        assertEquals("30.50", to.money);
        assertEquals("1", to.moneyLog.get(0).get("act"));
    }

    @Test
    public void utilitiesListOpensTheirDetail() {
        // No sign-in is done, and the count is checked without waiting on any reply.
        WaterVaporPowerActivity wvp = open(WaterVaporPowerActivity.class, null);
        ListView rows = wvp.findViewById(R.id.lvFeeCost);
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        // Row 1 puts the fee type and "SampleUser" on two lines; the detail screen shows the type
        // alone.
        assertEquals("电费\nSampleUser", ((TextView) row.findViewById(R.id.tvPaymentType)).getText().toString());
        rows.performItemClick(row, 1, 1);
        WVPDetailActivity detail = open(WVPDetailActivity.class, shadowOf(wvp).getNextStartedActivity());
        assertEquals("电费", text(detail, R.id.tvFeeType));
    }
}
