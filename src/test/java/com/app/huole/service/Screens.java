package com.app.huole.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.app.huole.R;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.server.TestServer;
import com.app.huole.ui.CityListActivity;
import com.valroto.library.widget.LoadingProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the service-job tests share. */
public final class Screens {
    private Screens() {
    }

    /** Idles until the progress dialog of the request just sent has closed (its answer arrived). */
    public static void settle() throws InterruptedException {
        TestServer.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof LoadingProgressDialog) || !d.isShowing();
        });
    }

    /** Presses the confirm button of the wheel dialog shown under tag (its first row stays picked). */
    public static void confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.btnSelectCity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the named city on the city list the screen has just opened, and hands the list's result back to the screen. */
    public static void pickCity(Activity screen, String name) throws InterruptedException {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.freshCityList);
        TestServer.idleUntil(() -> list.getCount() == 3);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((CityEntity) list.getItemAtPosition(i)).area_name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(screen).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }
}
