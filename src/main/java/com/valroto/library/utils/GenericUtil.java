package com.valroto.library.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Emptiness checks shared by the app.
 */
public class GenericUtil {

	private GenericUtil() {
	}

	/** True for null, "" and text made only of blanks. */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.toString().trim().length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/** True when the list holds no item at position. */
	public static boolean isEmpty(List<?> list, int position) {
		return isEmpty(list) || position < 0 || position >= list.size();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
