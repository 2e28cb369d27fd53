package com.app.huole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.server.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The app's host for the README's run command: starts stubs/server, launches the app from the
 * manifest's MAIN/LAUNCHER entry as a phone's launcher does (a first launch, then a later one),
 * follows the activities the app starts by itself, and prints each screen's activity and visible
 * texts, saving a PNG of it in target/screens when Robolectric's graphics mode is NATIVE (in the
 * default mode a drawn screen is blank).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    private int screens;

    @Test
    public void run() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = null;
                for (int wait = 0; wait < 30 && intent == null; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                show(activity);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("-- screen " + (++screens) + ": " + activity.getClass().getName());
        printTexts(root);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
