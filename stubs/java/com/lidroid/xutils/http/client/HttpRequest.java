// Part of a small working replacement for xUtils' HTTP upload: the request method (uploads are POST).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
