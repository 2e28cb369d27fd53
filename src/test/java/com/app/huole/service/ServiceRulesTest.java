/*
 * Checks that four service screens refuse to submit while a required field is empty, by clicking
 * each screen's submit button and reading the latest toast. Fields are filled one at a time, so
 * each toast names the next field in the order the screen checks them.
 */
package com.app.huole.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.home.FeeFillInActivity;
import com.app.huole.ui.home.IllegalQueryActivity;
import com.app.huole.ui.home.PhoneFillInActivity;
import com.app.huole.ui.repair.PublicRepairActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks the service screens make on their fields. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Only the stub server is needed here, so no reference to it is kept.
        TestServer.get();
    }

    /**
     * Reads the toast right after the click; the assertions rely on the field check running within
     * the click itself.
     */
    private static String submit(Activity a, int button) {
        a.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void screensAskForWhatIsMissing() throws Exception {
        TestServer.signIn(app, "13800001221");
        PhoneFillInActivity phone = Robolectric.buildActivity(PhoneFillInActivity.class).setup().get();
        // Cleared first, so the empty-number check fires whatever the screen filled in.
        type(phone, R.id.tvPhoneNumber, "");
        assertEquals("请输入充值号码", submit(phone, R.id.btnPhoneFillInSubmit));
        type(phone, R.id.tvPhoneNumber, "13800001221");
        assertEquals("请选择充值的金额", submit(phone, R.id.btnPhoneFillInSubmit));

        FeeFillInActivity fee = Robolectric.buildActivity(FeeFillInActivity.class).setup().get();
        assertEquals("请输入对方账号", submit(fee, R.id.btnPropertySubmit));
        type(fee, R.id.etFeeAccount, "13800001222");
        // With account and price set, the password is the next field checked.
        type(fee, R.id.etPrice, "1");
        assertEquals("请输入支付密码", submit(fee, R.id.btnPropertySubmit));

        IllegalQueryActivity query = Robolectric.buildActivity(IllegalQueryActivity.class).setup().get();
        // Lets the query screen's opening request finish before the button is clicked.
        Screens.settle();
        assertEquals("请输入车牌号码", submit(query, R.id.btnQueryRightNow));

        PublicRepairActivity repair = Robolectric.buildActivity(PublicRepairActivity.class).setup().get();
        Screens.settle();
        // No property has been chosen on the repair screen, so submitting asks for one.
        assertEquals("请选择物业", submit(repair, R.id.btnPropertySubmit));
    }
}
