// Part of a small working replacement for xUtils' HTTP upload: a request under way, which can be
// cancelled (a cancelled request calls back neither onSuccess nor onFailure).
package com.lidroid.xutils.http;

import com.squareup.okhttp.Call;

public class HttpHandler {
    private final Call call;
    private volatile boolean cancelled;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
