/*
 * Reports whether an active network is connected and picks an error message from that. It also
 * builds one styled string from parallel arrays of texts, colors, sizes and strike flags.
 */
package com.valroto.library.utils;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.valroto.library.R;

/**
 * Android helpers: network state and multi-style text.
 */
public class AndroidUtil {

	private AndroidUtil() {
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network is counted as offline.
		return info != null && info.isConnected();
	}

	/** The message shown when a request fails without a message from the server. */
	public static String getNetWornExceptionString(Context context) {
		// When connected, the fault lies with the server; otherwise the no-signal message is
		// shown.
		return context.getString(isNetworkAvailable(context) ? R.string.connect_server_exception : R.string.NoSignalException);
	}

	/**
	 * Shows texts[i] in colors[i] at sizes[i] sp, one after the other.
	 */
	public static void setTextSizeColor(TextView textView, String[] texts, int[] colors, int[] sizes) {
		setTextSizeColor(textView, texts, colors, sizes, null);
	}

	/**
	 * As above; texts[i] is struck through where strikes[i] is true.
	 */
	public static void setTextSizeColor(TextView textView, String[] texts, int[] colors, int[] sizes, boolean[] strikes) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (int i = 0; i < texts.length; i++) {
			// Null entries add no text but still use up their index in the style arrays.
			String text = texts[i] == null ? "" : texts[i];
			int start = builder.length();
			builder.append(text);
			int end = builder.length();
			// Style arrays shorter than texts leave the later pieces in the view's own color and
			// size.
			if (i < colors.length) {
				builder.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (i < sizes.length) {
				// The true flag reads sizes[i] in density-independent pixels.
				builder.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (strikes != null && i < strikes.length && strikes[i]) {
				builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Clears a whole-view strike flag, so only the strikes[i] spans cross text out. Example:
		// strikes {false, true} over {"9.9", "19.9"} strikes through only "19.9".
		textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		textView.setText(builder);
	}
}
