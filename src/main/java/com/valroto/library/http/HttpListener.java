/*
 * Base class for HTTP response callbacks that turns a response string into an object of the
 * subclass's type argument. getData reads T from the generic superclass and hands the string to
 * JsonUtil. onResponse and onError do nothing unless overridden. The two flags are protected so
 * callers in the same package can read them.
 */
package com.valroto.library.http;

import com.valroto.library.utils.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpListener<T> implements IHttpListener<T> {
	protected boolean showErrorMessage = false;
	protected boolean showParserErrorMessage = true;
	
	public HttpListener(boolean showErrorMessage, boolean showParserErrorMessage) {
		super();
		this.showErrorMessage = showErrorMessage;
		this.showParserErrorMessage = showParserErrorMessage;
	}

	public HttpListener() {
		super();
	}

	@Override
	public void onResponse(T t) {

	}
	
	@Override
	public T getData(String responseString) {
		@SuppressWarnings("unchecked")
		T t = (T) JsonUtil.fromJson(responseString, getClassType());
		return t;
	}

	/**
	 * Resolves the type argument T from the concrete subclass.
	 */
	private Type getClassType() {
		return ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	@Override
	public void onError() {
		
	}
}
