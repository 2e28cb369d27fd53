/*
 * Tests the wallet screens end to end: bills, a withdrawal and binding a bank card. Each test
 * signs a user in, seeds money or a card straight into that user's Store record, and moves through
 * the screens by clicking and starting each requested activity with next. It then checks both what
 * the screens show and how the store's balance, money log and bank map changed. card builds a bank
 * map in the shape the store keeps on user.bank.
 */
package com.app.huole.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.server.TestServer;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.account.MemberCenterActivity;
import com.app.huole.ui.bank.BindBankCardActivity;
import com.app.huole.ui.cash.ApplicationSuccessActivity;
import com.app.huole.ui.cash.ApplicationWithdrawActivity;
import com.app.huole.ui.cash.WithdrawActivity;
import com.app.huole.ui.home.bills.BillDetailActivity;
import com.app.huole.ui.home.bills.BillListActivity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The wallet jobs through the real screens: bills, withdrawals, the bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    /** Starts the activity the screen asked for, with the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void billsListWhatTheWalletDidPageByPageAndOpenADetail() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130001");
        // Eleven top-ups of 10 to 110, then one payment of -30.50, give twelve records, the
        // payment added last.
        for (int i = 1; i <= 11; i++) {
            server.store.addMoney(user, new BigDecimal(i * 10), "充值", "充值" + i);
        }
        server.store.addMoney(user, new BigDecimal("-30.50"), "付款", "购买商品");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.title_bar.getLeftView().performClick();
        BillListActivity bills = next(main, BillListActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.mListView);
        // The first page holds 10 of the 12 records.
        TestServer.idleUntil(() -> list.getCount() == 12); // header + 10 rows + footer
        View footer = bills.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // After the footer loads the rest the count is header + 12 rows + footer = 14, and the
        // footer hides since nothing is left.
        TestServer.idleUntil(() -> list.getCount() == 14);
        assertEquals(View.GONE, footer.getVisibility());

        // Position 1 is the first row after the header, the newest record: the payment.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("购买商品", ((TextView) first.findViewById(R.id.tvBillContent)).getText().toString());
        assertEquals("-30.50元", ((TextView) first.findViewById(R.id.tvBillFee)).getText().toString());
        // Position 12 is the last row, the oldest record: the first top-up of 10.
        View last = list.getAdapter().getView(12, null, list);
        assertEquals("+10.00元", ((TextView) last.findViewById(R.id.tvBillFee)).getText().toString());

        list.performItemClick(first, 1, 1);
        BillDetailActivity detail = next(bills, BillDetailActivity.class);
        TestServer.idleUntil(() -> text(detail, R.id.tvBillValue).length() > 0);
        assertEquals("-30.50元", text(detail, R.id.tvBillValue));
        assertTrue(text(detail, R.id.tvGoodsInfo).endsWith("付款"));
        assertTrue(text(detail, R.id.tvPayDetail).endsWith("购买商品"));

        list.performItemClick(last, 12, 12); // the last row opens too
        assertEquals(BillDetailActivity.class.getName(),
                shadowOf(bills).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWithdrawalFromTheMemberCenterTakesTheBalanceAndShowsInTheHistory() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130002");
        // A balance of 500 and a bound card are written straight into the store, bypassing those
        // screens.
        server.store.addMoney(user, new BigDecimal("500"), "充值", "充值");
        user.bank = card("6222020200112233445");

        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        TestServer.idleUntil(() -> text(center, R.id.tvUserBalance).contains("500"));
        center.findViewById(R.id.tvApplicationCash).performClick();
        ApplicationWithdrawActivity apply = next(center, ApplicationWithdrawActivity.class);
        assertTrue(text(apply, R.id.tvAccountBalance).contains("500.00元"));
        ((EditText) apply.findViewById(R.id.etWidthdrawMondy)).setText("120");
        ((EditText) apply.findViewById(R.id.etWidthdrawPwd)).setText("123456");
        apply.findViewById(R.id.btnApplicationWithdrawSubmit).performClick();
        TestServer.idleUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ApplicationSuccessActivity success = next(apply, ApplicationSuccessActivity.class);
        assertTrue(text(success, R.id.tvApplicationSuccess).length() > 0);

        // 500 less the 120 withdrawn leaves 380.00.
        assertEquals("380.00", user.money);
        assertEquals("0", user.moneyLog.get(0).get("act"));
        assertEquals("120.00", user.moneyLog.get(0).get("money"));
        // The log message carries the card number's last four digits.
        assertTrue(String.valueOf(user.moneyLog.get(0).get("msg")).contains("3445"));

        success.onBackPressed();
        // Backing out of the success screen returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());

        apply.title_bar.btn_right.performClick();
        WithdrawActivity history = next(apply, WithdrawActivity.class);
        ListView list = (ListView) history.findViewById(R.id.freshWithdraw);
        // Header, the single withdrawal row and the footer make 3.
        TestServer.idleUntil(() -> list.getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("￥120.00", ((TextView) row.findViewById(R.id.tvWithdrawMoney)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tvWithdrawStatus)).getText().toString());

        // Activities built separately are not linked, so each result is handed back by hand, from
        // the success screen to apply and from apply to the member center, which then reloads the
        // balance.
        shadowOf(apply).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), null);
        shadowOf(center).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), null);
        TestServer.idleUntil(() -> text(center, R.id.tvUserBalance).contains("380"));
        center.findViewById(R.id.tvApplicationCash).performClick();
        assertTrue(text(next(center, ApplicationWithdrawActivity.class), R.id.tvAccountBalance).contains("380.00元"));
    }

    @Test
    public void aBankCardIsBoundOnceAndShownMasked() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130003");
        // The saved name is what the unbound form shows and what the server keeps as true_name.
        UserHelper.saveCodeName(context, "张三");
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        center.findViewById(R.id.tvMyBankCard).performClick();
        BindBankCardActivity bind = next(center, BindBankCardActivity.class);
        TestServer.idleUntil(() -> text(bind, R.id.etBindUserName).equals("张三")); // unbound: the saved name
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btnBindCard).getVisibility());
        ((EditText) bind.findViewById(R.id.etBindIDCard)).setText("310101199001011234");
        ((EditText) bind.findViewById(R.id.etBindName)).setText("工商银行");
        ((EditText) bind.findViewById(R.id.etBindBankID)).setText("6222020200112233445");
        bind.findViewById(R.id.btnBindCard).performClick();
        TestServer.idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6222020200112233445", user.bank.get("bankno"));
        assertEquals("张三", user.bank.get("true_name"));

        // A new instance finds the card already bound and shows it read-only.
        BindBankCardActivity again = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        TestServer.idleUntil(() -> text(again, R.id.etBindBankID).length() > 0);
        // The 19-digit number shows as 15 asterisks followed by its last four digits.
        assertEquals("***************3445", text(again, R.id.etBindBankID));
        assertEquals("工商银行", text(again, R.id.etBindName));
        assertFalse(again.findViewById(R.id.etBindBankID).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btnBindCard).getVisibility());
    }

    /**
     * Only bankno varies; the other fields are fixed values, and LinkedHashMap keeps them in
     * insertion order.
     */
    static Map<String, Object> card(String bankno) {
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("true_name", "李四");
        bank.put("cret_id", "310101199001015678");
        bank.put("bankname", "建设银行");
        bank.put("bankno", bankno);
        return bank;
    }
}
