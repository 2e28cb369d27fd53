/*
 * Callback contract for an HTTP call: parse the response text, then receive the parsed result or
 * an error signal.
 */
package com.valroto.library.http;

public interface IHttpListener<T> {
	
	public void onResponse(T t);
	
	public void onError();
	
	public T getData(String responseString);

}
