/*
 * Static helpers over SharedPreferences that store and read strings, booleans, floats and
 * JSON-serialized objects. The type argument names the preferences file. Overloads without it use
 * COMMON_DATA. Writes use commit, so they complete before the method returns. A null context makes
 * setters do nothing and getters return a fixed fallback.
 */
package com.valroto.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	
	interface Type{
		
		/**
		 * Name of the default preferences file used by the overloads that take no type.
		 */
		public final static String COMMON_DATA = "__COMMON_DATA";

	}
	
	public static <T> void setObject(final Context context, String key,T data){
		setObject(context, Type.COMMON_DATA, key, data);
	}
	
	/**
	 * The object is stored as a JSON string through JsonUtil.toJson. A null data value is stored
	 * as the text "null".
	 */
	public static <T> void setObject(Context context,String type,String key,T data){
		if (context == null) {
			return;
		}
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		sp.edit().putString(key, JsonUtil.toJson(data)).commit();		
	}
	
	/**
	 * Reads back what setObject stored. A missing key gives "" and so null. A stored "null" also
	 * gives null through JsonUtil, and so does JSON that fails to parse.
	 */
	public static <T> T getObject(Context context, String type,String key,Class<T> t){
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		String json = sp.getString(key, "");
		if (json.length()>0) {
			return JsonUtil.fromJson(json, t);
		}
		return null;
	}
	
	public static <T> T getObject(Context context, String key,Class<T> t){
		return getObject(context, Type.COMMON_DATA, key, t);
	}
	
	public static void deleteObject(Context context, String key){
		deleteObject(context, Type.COMMON_DATA, key);
	}
	
	public static void deleteObject(Context context, String type,String key){
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		// Removes only this key and leaves the other keys in the same file.
		sp.edit().remove(key).commit();
	}

	/** 
	* <p>Title:setBoolean </p>
	* <p>Description:Storage data	 </p>
	* 
	* @param context
	* @param key
	* @param value	
	*/
	public static void setBoolean(final Context context, String key, boolean value) {
		setBoolean(context, Type.COMMON_DATA, key, value);
	}
	
	public static void setBoolean(final Context context,String type, String key, boolean value) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
	public static void setFloat(final Context context,String type, String key, float value) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		sp.edit().putFloat(key, value).commit();
	}
	
	/**
	 * With a null context this returns 0f, not defValue.
	 */
	public static float getFloat(final Context context,String type, String key, float defValue) {
		if (context == null) {
			return 0f;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		return sp.getFloat(key, defValue);
	}

	/** 
	* <p>Title:getBoolean </p>
	* <p>Description:get data	 </p>
	* 
	* @param context
	* @param key
	* @param defValue
	* @return	
	*/
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getBoolean(context, Type.COMMON_DATA, key, defValue);
	}
	
	/**
	 * With a null context this returns false whatever defValue is.
	 */
	public static boolean getBoolean(Context context,String type, String key, boolean defValue) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
			return sp.getBoolean(key, defValue);
		}
		return false;
	}
	/**
	 * 获取String 数据
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String key, String defValue){
		return getString(context, Type.COMMON_DATA, key, defValue);
	}
	
	/**
	 * With a null context this returns "" rather than defValue.
	 */
	public static String getString(Context context,String type, String key, String defValue){
		if (context == null) {
			return "";
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	/**
	 * 存储 String
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setString(Context context,String key, String value){
		setString(context, Type.COMMON_DATA, key, value);
	}
	public static void setString(Context context,String type, String key, String value){
		if (context == null) {
			return ;
		}
		SharedPreferences sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
		// commit blocks until the value is written.
		sp.edit().putString(key, value).commit();
	}
	
}
