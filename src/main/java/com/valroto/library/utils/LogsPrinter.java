/*
 * Static helpers that write to Android Log only while IS_DEBUG is true. Every message is prefixed
 * with TAG. Overloads without a tag use DEBUG_TAG. logMap flattens a map into one error-level
 * line.
 */
package com.valroto.library.utils;

import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * android log helper<br>
 */
public class LogsPrinter {

	/***** Constants *****/

	/**
	 * default log tag
	 */
	public final static String DEBUG_TAG = "_LogsPrinter";
	/**
	 * Prepended to every message, so a search for it finds all output from this class.
	 */
	public final static String TAG = "________LogsPrinter=";
	/**
	 * to enable debug model
	 * true
	 */
	public static boolean IS_DEBUG = true;

	public static void debugInfo(String tag, String msg) {
		if (IS_DEBUG) {
			Log.i(tag, TAG + msg);
		}
	}
	public static void debugInfo(String msg) {
		if (IS_DEBUG) {
			Log.i(DEBUG_TAG, TAG + msg);
		}
	}
	public static void debugError(String msg) {
		if (IS_DEBUG) {
			Log.e(DEBUG_TAG, TAG + msg);
		}
	}
	public static void debugError(String msg, Throwable th) {
		if (IS_DEBUG) {
			Log.e(DEBUG_TAG, TAG + msg, th);
		}
	}

	/**
	 * A call with two String arguments resolves here, so the first argument is the tag, not part
	 * of the message.
	 */
	public static void debugError(String tag,String msg) {
		if (IS_DEBUG) {
			Log.e(tag, TAG + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (IS_DEBUG) {
			Log.i(tag, TAG + msg);
		}
	}

	public static void v(String tag, String msg) {
		if (IS_DEBUG) {
			Log.v(tag, TAG + msg);
		}
	}

	/**
	 * Prints a collection to show its values.<br>
	 * <p>
	 * 
	 * @param tag
	 *            The log tag.
	 * @param map
	 *            The collection to log.
	 */
	public static void logMap(String tag, Map<String, Object> map) {
		if (IS_DEBUG) {
			StringBuilder sb = new StringBuilder();
			// A null or empty map still logs, as an empty string.
			if (map != null && map.size() != 0){
				Set<Map.Entry<String, Object>> entries = map.entrySet();
				for (Map.Entry<String, Object> entry : entries) {
					// Each entry adds "key:value - ", so a map of a=1 and b=2 logs "a:1 - b:2 - "
					// in map iteration order.
					sb.append(entry.getKey() + ":" + entry.getValue() + " - ");
				}
			}
			Log.e(tag, sb.toString());
		}
	}
}
