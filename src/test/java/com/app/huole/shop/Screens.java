package com.app.huole.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.common.LocationPreference;
import com.app.huole.server.TestServer;
import com.app.huole.utils.LocationMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Small helpers the shopping tests share: open the screen the app starts, find views by id name, read shown texts. */
final class Screens {
    private Screens() {
    }

    /** Locates the device and selects the located city, as MainActivity does at start. */
    static void located(Context context) throws Exception {
        final boolean[] done = {false};
        // a new one: the app-wide instance keeps the first test's application
        new LocationMapUtil(context).getLocation(l -> done[0] = true);
        until(() -> done[0]);
        LocationPreference.saveSelectCity(context, "上海市", "24");
    }

    /** Like TestServer.idleUntil, but lets the main looper's clock run on, for screens that post delayed work. */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done in 10 s");
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the given one started last, with the intent it built. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, String id) {
        return (T) all(activity.getWindow().getDecorView(), id(activity, id)).get(0);
    }

    static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** The texts of the shown views with this id, in layout order. */
    static List<String> texts(Activity activity, String id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(activity.getWindow().getDecorView(), id(activity, id))) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
