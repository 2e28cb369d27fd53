// Part of a small working replacement for xUtils' HTTP upload: a successful answer (status code and
// the body decoded as text).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
