package com.app.huole.net.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 网络请求回调接口
 *
 */
public interface MyHttpCallBcak {

    /**
     * 请求成功时的回调
     *
     * @param response 响应结果
     */
    void onResponse(Response response);

    /**
     * 请求失败时的回调
     *
     * @param request 请求
     * @param e 异常
     */
    void onFailure(Request request, IOException e);
}
