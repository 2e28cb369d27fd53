package com.app.huole.net;

/**
 * what tags each call, so one callback can tell several requests apart.
 */
public interface ResponseCallBack<T> {
    /**
     * 开始
     *
     * @param what 标志位
     */
    void onStart(int what);

    /**
     * 解析回来的数据
     *
     * @param what 标志位
     * @param t    数据
     */
    void onSuccess(int what, T t);

    /**
     * 失败回调
     *
     * @param what      标志位
     * @param errorCode 错误码
     */
    void onFailure(int what, int errorCode);

}
