// A small working replacement for xUtils' HttpUtils (the library is served by no reachable
// registry): send() makes a real multipart/form-data POST through okhttp 2 - the query-string
// fields go on the URL, each file is a form-data part - with the configured timeout, and hands
// the answer body, decoded with the configured charset, to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Until configTimeout is called, this stub runs with okhttp's own default timeouts, whereas
     * xUtils' HttpUtils starts with a 15-second timeout.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String responseTextCharset = "UTF-8";

    public HttpUtils configTimeout(int timeoutMillis) {
        client.setConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        this.responseTextCharset = charset;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                final RequestCallBack<T> callBack) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliverFailure(null, callBack, new HttpException("bad url: " + url, null));
            return null;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.getQueryStringParams().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        RequestBody body;
        if (params.getFileParams().isEmpty()) {
            body = RequestBody.create(null, new byte[0]);
        } else {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
                File file = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(OCTET_STREAM, file));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(urlBuilder.build()).method(method.name(), body).build();
        Call call = client.newCall(request);
        final HttpHandler handler = new HttpHandler(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverFailure(handler, callBack, new HttpException(e.toString(), e));
            }

            @Override
            public void onResponse(Response response) {
                final int code = response.code();
                final String text;
                try {
                    text = new String(response.body().bytes(), responseTextCharset);
                } catch (IOException e) {
                    deliverFailure(handler, callBack, new HttpException(e.toString(), e));
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverFailure(handler, callBack, new HttpException(code + " " + response.message(), null));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handler.isCancelled()) {
                            callBack.onSuccess(new ResponseInfo<>((T) text));
                        }
                    }
                });
            }
        });
        return handler;
    }

    private void deliverFailure(final HttpHandler handler, final RequestCallBack<?> callBack,
                                final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler == null || !handler.isCancelled()) {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
