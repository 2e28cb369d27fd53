/*
 * Wraps one shared Gson instance for converting between objects and JSON. On parsing, empty input
 * and the literal "null" both give null. On writing, whole-number doubles are written as integers,
 * HTML escaping is off and null fields are kept.
 */
package com.valroto.library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {
	
	private JsonUtil() {

	}
	
	private static final Gson G = 
			/** 
			 * 来处理Number类型全是用double来存储的问题，
			 * 把double和原值比较，相等的话最终写入一个int，不等的话写入一个double;
			 */
			new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
	            @Override
	            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
	                // Math.round returns a long, and the int cast wraps values outside the int
	                // range, so the comparison below fails for them. Such values fall through to
	                // the double branch.
	                Integer value = (int) Math.round(src);
	                // For example, 3.0 rounds to 3 and matches, so 3 is written; 2.5 rounds to 3,
	                // does not match, and 2.5 is written.
	                if (value.intValue() == src.doubleValue()){
	                	return new JsonPrimitive(value);
	                }else{
		                return new JsonPrimitive(src);
	                }
	            }
	        })
			.disableHtmlEscaping()// 针对URL编解码的时候，disableHtmlEscaping会影响内容
			.serializeNulls()// 是否允许 Null出现
			.create();
	
	public static <T> T fromJson(String json, Class<T> classOfT) {
		// Returns null for null, "" or the text "null" without calling Gson.
		if(!TextUtils.isEmpty(json) && !TextUtils.equals("null", json)) {
			try {
				// A JsonSyntaxException is caught here and turned into a null return.
				return G.fromJson(json, classOfT);
			} catch (JsonSyntaxException ex) {
			}
		}
		return null;
	}
	
	public static <T> T fromJson(String json, Type typeOfT) {
		if(!TextUtils.isEmpty(json) && !TextUtils.equals("null", json)) {
			// Unlike the Class overload, this one does not catch JsonSyntaxException, so malformed
			// JSON throws to the caller.
			return G.fromJson(json, typeOfT);
		}
		return null;
	}

	public static <T> String toJson(T src) {
		return G.toJson(src);
	}
	
	/** 
	 * @Title paramValue2String 
	 * @Description Returns a String as is, other values serialized to JSON
	 * @param jsonParam
	 * @return String
	 */
	public static String paramValue2String(Object jsonParam) {
		// A String is returned unquoted rather than as a JSON string literal; any other value,
		// including null, goes through toJson.
		if (jsonParam instanceof String) {
			return (String) jsonParam;
		}
		return JsonUtil.toJson(jsonParam);
	}
}
