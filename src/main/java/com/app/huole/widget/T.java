/*
 * Shows short toasts, doing nothing when the context is null or the text is null or empty.
 */
package com.app.huole.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts. An empty text shows nothing.
 */
public class T {

    /**
     * Only static methods are offered, so no instances are made.
     */
    private T() {
    }

    public static void showShort(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
