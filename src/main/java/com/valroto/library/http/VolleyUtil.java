package com.valroto.library.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valroto.library.R;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.LogsPrinter;
import com.valroto.library.widget.LoadingProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** 
 * Volley based http request tool
 */
public class VolleyUtil {
	private VolleyUtil() {

	}

	/**
	 * Created lazily on the first getIntance call.
	 */
	private static VolleyUtil instance;
	
	/**
	 * Shared by all calls. It is built from the first Context that reaches defaultPost.
	 */
	private static RequestQueue queue;
	
	public static VolleyUtil getIntance() {
		if (instance == null) {
			instance = new VolleyUtil();
		}
		return instance;
	}

	/**
	 * Tracks only the most recently shown dialog. cancelProgressDialog dismisses only that one.
	 */
	private LoadingProgressDialog pd;
	
	private final String TAG = "______VolleyUtil";
	
	final String JsonContentType = "application/json";
	
	/** 
	 * request time
	 */
	private final int REQUEST_TIME = 20000;
	
	/** 
	 * DEFAULT_MAX_RETRIES
	 */
	private final int DEFAULT_MAX_RETRIES = 0;
	
	/**
	 * httpPost request according to the request parameters
	 * @param context       {@link Context} requests the context
	 * @param url           The requested URL
	 * @param params        {@link Map} needed to parameters
	 * @param httpListener  {@link HttpListener} server return callback function
	 * @param isShowProgress Whether to display progressbar
	 */
	public <T> void httpPost(final Context context,final String url, final Map<String, String> params,
			final HttpListener<T> httpListener,boolean isShowProgress){
		LogsPrinter.debugError(TAG, "____" + url);
		if (!GenericUtil.isEmpty(params))
			LogsPrinter.debugError(TAG, "____" + params.toString());
		else
			LogsPrinter.debugError(TAG, "____null parameter");
		
		CustomRequest postRequest = new CustomRequest(Request.Method.POST, url, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						responseSuccess(response,httpListener);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						responseFail(context, error, httpListener);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Returned as-is, so a null or empty map sends no form fields.
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getDefaultHeaders();
			}
			
			/** 
			* Uses the default retry policy, which does not retry.
			*/
			@Override
			public RetryPolicy getRetryPolicy() {
				return getDefaultRetryPolicy();
			}
			
			/** 
			* Decodes the response body as UTF-8.
			* @param response
			*/
			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				return getDefaultNetworkResponse(response);
			}
		};
		defaultPost(context, isShowProgress, postRequest, httpListener);
	}
	
	/**
	 * httpPost request with a JSON body
	 * @param context       {@link Context} requests the context
	 * @param url           The requested URL
	 * @param body          JSON request body
	 * @param httpListener  {@link HttpListener} server return callback function
	 * @param isShowProgress Whether to display progressbar
	 */
	public <T> void httpPostBody(final Context context,final String url, final String body,
			final HttpListener<T> httpListener,boolean isShowProgress) {
		LogsPrinter.debugError(TAG, "____" + url);
		LogsPrinter.debugError(TAG, "____" + body);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						responseSuccess(response,  httpListener);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						responseFail(context, error, httpListener);
					}
				}) {
			@Override
			public void deliverError(VolleyError error) {
				super.deliverError(error);
			}
			
			@Override
			public boolean hasHadResponseDelivered() {
				return super.hasHadResponseDelivered();
			}
			
			@Override
			protected VolleyError parseNetworkError(VolleyError volleyError) {
				volleyError.printStackTrace();
				return super.parseNetworkError(volleyError);
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getDefaultHeaders();
			}
			
			/** 
			* Uses the default retry policy, which does not retry.
			*/
			@Override
			public RetryPolicy getRetryPolicy() {
				return getDefaultRetryPolicy();
			}
			
			/** 
			* Decodes the response body as UTF-8.
			* @param response
			*/
			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				return getDefaultNetworkResponse(response);
			}

			@Override
			public String getBodyContentType() {
				return JsonContentType;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// With no params, super.getBody() yields null, so the POST has no body.
				if (TextUtils.isEmpty(body)) {
					return super.getBody();
				}
				// getBytes() uses the platform default charset, which is UTF-8 on Android.
				return body.getBytes();
			}
		};
		defaultPost(context, isShowProgress, postRequest, httpListener);
	}
	
	
	/** 
	 * httpGet request according to the request parameters
	 * @param context		Request for the context
	 * @param url			The requested URL
	 * @param params		The parameters
	 * @param httpListener   server return callback function
	 * @param isShowProgress Whether to display progressbar
	 */
	public <T> void httpGet(final Context context, final String url,final HashMap<String, String> params, final HttpListener<T> httpListener,boolean isShowProgress){
		LogsPrinter.debugError(TAG, "____" + url);
		LogsPrinter.debugError(TAG, "____" + (GenericUtil.isEmpty(params) ? 0 : params.toString()));
		// getUrl leaves the URL unchanged when params is null or empty.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl(url,params),
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				responseSuccess(response,  httpListener);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				responseFail(context, error, httpListener);
			}
		}) {
					
			/** 
			* Uses the default retry policy, which does not retry.
			*/
			@Override
			public RetryPolicy getRetryPolicy() {
				return getDefaultRetryPolicy();
			}
		};
		// defaultPost also serves GET requests. It only checks the network and queues the request.
		defaultPost(context, isShowProgress, stringRequest, httpListener);
	}
	
	/** 
	 * Sends a request.
	 * <ul>
	 *     <strong>Attentions:</strong><br>
	 *     <li>First check the network, then check progressDialog is whether necessary</li>
	 *     
	 * </ul>
	 * @param context		Request for the context
	 * @param isShowProgress Whether to display progressbar
	 * @param request		Request to add to the queue
	 * @param httpListener	server return callback function
	 */
	private <T> void defaultPost(Context context,boolean isShowProgress, Request request, HttpListener<T> httpListener) {
		// When offline, the request is never queued and no dialog is shown. onError runs at once.
		if (!AndroidUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.NoSignalException, Toast.LENGTH_SHORT).show();
			if (httpListener != null) {
				httpListener.onError();
			}
		}else{
			if (isShowProgress) {
				// Shown before queuing, so responseSuccess or responseFail can dismiss it.
				showPd(context);
			}
			if (queue == null) {
				queue = Volley.newRequestQueue(context);
			}
			try {
				// Gives each request a single 20 s attempt, whatever policy it was built with.
				request.setRetryPolicy(getDefaultRetryPolicy());
				queue.add(request);
			} catch (Exception e) {
				// A null error is allowed here. responseFail skips logging for it.
				responseFail(context, null, httpListener);
			}
		}
	}
	
	
	/** 
	 * @param response server return values
	 */
	private <T> void responseSuccess(String response, HttpListener<T> httpListener) {
		LogsPrinter.debugError(TAG, response);
		// Dismissed before parsing, so the dialog closes even if getData fails.
		cancelProgressDialog();
		if (httpListener != null) {
			try {
				// An exception from getData or from the caller's onResponse ends in onError.
				httpListener.onResponse(httpListener.getData(response));
			} catch (Exception e) {
				httpListener.onError();
			}
		}
	}
	
	/** 
	 * catch error
	 * @param context
	 * @param error
	 * @param httpListener
	 */
	private void responseFail(Context context,VolleyError error,HttpListener httpListener){
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
			LogsPrinter.debugError(TAG, error.getMessage());
		cancelProgressDialog();
		if (httpListener != null) {
			httpListener.onError();
			// The toast depends only on showErrorMessage, which the no-arg constructor leaves
			// false.
			if (httpListener.showErrorMessage)
				Toast.makeText(context, R.string.connect_server_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	/** 
	 * DefaultHeaders
	 * @return
	 */
	public Map<String, String> getDefaultHeaders(){
		Map<String, String> headers = new HashMap<String, String>();  
        // Sent as a separate "Charset" header, not as part of Content-Type.
        headers.put("Charset", "UTF-8");  
        return headers;
	}
	
	/** 
	 * Decodes the response body as UTF-8.
	 * @param response
	 */
	private Response<String> getDefaultNetworkResponse(
			NetworkResponse response) {
		String parsed = null;
		try {
			// UTF-8 is always supported, so parsed is never left null in practice.
			parsed = new String(response.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			// The cache entry follows the server's cache headers.
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	/** 
	 * @return DefaultRetryPolicy
	 */
	private RetryPolicy getDefaultRetryPolicy(){
		// The arguments are the initial timeout in ms, the max retries, and the backoff
		// multiplier.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(REQUEST_TIME, DEFAULT_MAX_RETRIES, 5.0f);
		return retryPolicy;
	}
	
	/** 
	 * Show progress dialog
	 * @param context
	 */
	public void showPd(Context context){
		cancelProgressDialog();
		pd = createDialog(context);
		pd.show();
	}
	
	/** 
	 * Create the progress bar
	 * @param context
	 * @return
	 */
	private LoadingProgressDialog createDialog(Context context){
		// Also stores the dialog in pd, so showPd and cancelProgressDialog see the same instance.
		pd = new LoadingProgressDialog(context);
		return pd;
	}
	
	public void cancelProgressDialog() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Cleared even when the dialog was not showing, so a later cancel does nothing.
		pd = null;
	}
	
	/**
	 * Appends the url-encoded parameters as a query string.
	 * @param serverPath  
	 * @param params key value
	 */
	private String getUrl(String serverPath,
			HashMap<String, String> params) {
				String encodeResult = "utf-8";
		
				// serverPath must not already contain a query, since "?" is always added first.
				// HashMap iteration gives no fixed parameter order. Example: {"q":"a b"} gives
				// path?q=a+b.
				if (params != null) {
		
					StringBuilder url = new StringBuilder(serverPath);
					boolean isFirst = true;
					try {
						for (Map.Entry<String, String> e : params.entrySet()) {
								if (isFirst) {
								isFirst = false;
								url.append("?");
							} else {
								url.append("&");
							}
			
							url.append(URLEncoder.encode(e.getKey(), encodeResult) + "="
										+ URLEncoder.encode(e.getValue(), encodeResult));
						}
			
						LogsPrinter.debugError("url", url.toString());
			
						// If encoding throws, the unmodified serverPath is returned.
						serverPath = url.toString();
					} catch (UnsupportedEncodingException ex) {
			
					}
				}
				return serverPath;
			}
}
