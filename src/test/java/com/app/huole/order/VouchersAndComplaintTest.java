/*
 * Checks two things that follow an order: the voucher codes a paid order brings, shown on My
 * coupons, and a complaint about an order that carries a photo. The coupon test compares each row
 * with the codes and order number held in the stub store. The complaint test fills in the form and
 * picks a photo through the album option of the picker dialog. It then submits the form and checks
 * the complaint stored under the order.
 */
package com.app.huole.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.complain.ComplainShopActivity;
import com.app.huole.ui.coupon.CouponListActivity;
import com.app.huole.ui.home.ComplainSelectionActivity;
import com.app.huole.ui.home.SuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The vouchers a paid order brings (My coupons), and a complaint with a photo about an order. */
@RunWith(RobolectricTestRunner.class)
public class VouchersAndComplaintTest {
    /**
     * The application context is used to sign in and to find the cache directory for the photo.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so that a fresh request queue and the stub server exist before any
     * screen is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    /**
     * With in null the view is looked up in the whole activity; otherwise it is looked up inside
     * that row.
     */
    private static String text(Activity a, View in, int id) {
        return ((TextView) (in == null ? a.findViewById(id) : in.findViewById(id))).getText().toString();
    }

    @Test
    public void myVouchers() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000005");
        String sn = Orders.place(context, user, "6", 1);
        Orders.pay(context, user, sn, false);
        Activity coupons = Robolectric.buildActivity(CouponListActivity.class, new Intent()).setup().get();
        // Waits until the coupon list shows the single voucher.
        Orders.rows(coupons, 1);
        View row = Orders.row(coupons.getWindow().getDecorView(), 0);
        // The voucher code is generated by the server, so the expected text is read from the
        // store.
        String code = (String) user.coupons.get(0).get("sn");
        assertEquals("验证码:" + code, text(coupons, row, R.id.tvCouponID));
        assertEquals("订单号:" + sn, text(coupons, row, R.id.tvCouponInfo));
        assertEquals("合计验证码1张", text(coupons, null, R.id.tvTotalCouponCount));
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; returns null when none
     * matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void complainAboutAnOrderWithAPhoto() throws Exception {
        Store.User user = TestServer.signIn(context, "13811000006");
        // The order is placed but not paid; the complaint only needs its number.
        String sn = Orders.place(context, user, "1", 1);
        Activity select = Robolectric.buildActivity(ComplainSelectionActivity.class, new Intent()).setup().get();
        select.findViewById(R.id.ordercomplain).performClick();
        Activity form = Robolectric.buildActivity(ComplainShopActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.etComplainShopTitle)).setText("送错了");
        ((TextView) form.findViewById(R.id.etComplainShopContent)).setText("送来的不是我点的菜");
        ((TextView) form.findViewById(R.id.etComplainShopOrderId)).setText(sn);

        // Tapping the first image slot opens a chooser dialog.
        form.findViewById(R.id.tvImg1).performClick();
        // Finds the album option by its text, because the dialog's views are searched without ids.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择照片").performClick();
        // Keeps the album intent so that a result can be delivered for it.
        Intent album = shadowOf(form).getNextStartedActivity();
        File photo = new File(context.getCacheDir(), "picked.png");
        // The cache directory may not exist yet under Robolectric.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG so the form can load the picked file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album request with the file's URI, as a gallery app would.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After a photo fills the first slot, the second slot is shown.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvImg2).getVisibility());

        form.findViewById(R.id.btnComplainShopSubmit).performClick();
        TestServer.idleUntil(() -> {
            // Idles in 100 ms steps until the submit, which uploads the image, starts the success
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        Activity done = Robolectric.buildActivity(SuccessActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("投诉成功", text(done, null, R.id.tvSuccessTitle));
        Map<String, Object> complaint = ((List<Map<String, Object>>) Orders.order(sn).get("complaints")).get(0);
        assertEquals("送错了", complaint.get("title"));
        // The single picked photo is stored with the complaint.
        assertEquals(1, ((List<?>) complaint.get("imglist")).size());
    }
}
