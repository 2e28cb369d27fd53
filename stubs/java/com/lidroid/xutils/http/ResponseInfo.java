// Part of a small working replacement for xUtils' HTTP upload: a successful answer (the body decoded
// as text).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
