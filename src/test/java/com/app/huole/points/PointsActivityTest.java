/*
 * Checks the points screen against the stub server: the total, the record list and the deletion of
 * a record. The account gets 5 points on top of those it holds at sign-in, and the screen must
 * show both records. Deleting the new record goes through a two-button confirmation dialog.
 * Afterwards the list shrinks, a toast confirms the deletion, and the store keeps only the sign-up
 * record.
 */
package com.app.huole.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.app.huole.ui.points.PointsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The points screen: the total, the records, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so that a fresh request queue and the stub server exist before any
     * screen is built.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void thePointsScreenListsTheRecordsAndDeletesOne() throws Exception {
        Store.User user = TestServer.signIn(context, "13913130004");
        // Together with the sign-up points this gives the total of 15 waited for below.
        TestServer.get().store.addPoints(user, 5, "每日签到");

        PointsActivity points = Robolectric.buildActivity(PointsActivity.class).setup().get();
        TextView total = (TextView) points.findViewById(R.id.tvTotalPoints);
        ListView list = (ListView) points.findViewById(R.id.mListView);
        // The total arrives from the server, so the test waits for its text.
        TestServer.idleUntil(() -> total.getText().toString().contains("15积分"));
        assertEquals(4, list.getCount()); // header + 2 records + footer
        // Position 1 is the first record after the header, and it is the newer, 5 point one.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.tvPointContent)).getText().toString());
        assertEquals("+5", ((TextView) row.findViewById(R.id.tvPointSource)).getText().toString());

        // The delete link on the row opens the confirmation dialog.
        row.findViewById(R.id.tvPointDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) points.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        dialog.getDialog().findViewById(R.id.tv_dialog_comfirm).performClick();
        // One record fewer: the header, one record and the footer.
        TestServer.idleUntil(() -> list.getCount() == 3);
        assertEquals("删除积分成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.points.size());
        assertEquals("注册赠送积分", user.points.get(0).get("descript"));
    }
}
