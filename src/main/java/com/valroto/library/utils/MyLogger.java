package com.valroto.library.utils;

import android.util.Log;

/**
 * A tagged logger; quiet when {@link LogsPrinter#IS_DEBUG} is off.
 */
public class MyLogger {

	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void debug(String msg) {
		if (LogsPrinter.IS_DEBUG) {
			Log.d(tag, msg);
		}
	}

	public void d(String msg) {
		debug(msg);
	}
}
