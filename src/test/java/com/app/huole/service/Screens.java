package com.app.huole.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.app.huole.R;
import com.app.huole.server.TestServer;
import com.valroto.library.widget.LoadingProgressDialog;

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
}
