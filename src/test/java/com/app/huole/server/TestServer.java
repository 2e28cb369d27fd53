package com.app.huole.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;

import java.io.IOException;

import stubserver.StubServer;

/** Starts stubs/server once for the tests and points ServerUrl at it (the setting is read when ServerUrl loads). */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = new StubServer(0).start();
            System.setProperty("huole.server", server.baseUrl());
        }
        if (!server.baseUrl().equals(ServerUrl.BaseUrl)) {
            throw new IllegalStateException("ServerUrl was loaded before TestServer.get(): " + ServerUrl.BaseUrl);
        }
        return server;
    }

    /** Keeps what Volley delivers; await() idles the main looper until it arrives (at most 10 s). */
    public abstract static class Answer<T> extends HttpListener<T> {
        private T value;
        private boolean done;

        @Override
        public void onResponse(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError() {
            done = true;
        }

        public T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (value == null) {
                throw new AssertionError(done ? "request failed" : "no answer in 10 s");
            }
            return value;
        }
    }
}
