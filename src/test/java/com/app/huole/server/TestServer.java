package com.app.huole.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.utils.LocationMapUtil;
import com.android.volley.RequestQueue;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import stubserver.Store;
import stubserver.StubServer;

/** Starts stubs/server once for the tests and points ServerUrl at it (the setting is read when ServerUrl loads). */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() throws Exception {
        // LocationMapUtil keeps the application it was first made with; each test has a new one
        Field location = LocationMapUtil.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        // and a new request queue: Volley holds back a GET while one for the same URL is unanswered, and an
        // answer posted to an earlier test's main looper never arrives
        Field queue = VolleyUtil.class.getDeclaredField("queue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
        if (server == null) {
            // HTTP as a phone does it (Android's HttpURLConnection is okhttp's, which percent-encodes
            // what a URL carries unencoded); the JDK's own would send raw UTF-8. Once per JVM.
            if (System.getProperties().putIfAbsent("huole.host.http", "okhttp") == null) {
                URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
            }
            server = new StubServer(0).start();
            System.setProperty("huole.server", server.baseUrl());
        }
        if (!server.baseUrl().equals(ServerUrl.BaseUrl)) {
            throw new IllegalStateException("ServerUrl was loaded before TestServer.get(): " + ServerUrl.BaseUrl);
        }
        return server;
    }

    /** A new account on the server with pay password 123456, logged in on this device as LoginActivity does it. */
    public static Store.User signIn(Context context, String phone) throws Exception {
        StubServer stub = get();
        stub.store.sendCode("reg", phone);
        Answer<LoginResponse> answer = new Answer<LoginResponse>() {
        };
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.Regist,
                RequestParameter.getRegister(phone, "123456", stub.store.lastCode("reg", phone)), answer, false);
        LoginResponse login = answer.await();
        UserHelper.login(context, login);
        UserHelper.savePhoneNumber(context, phone);
        Store.User user = stub.store.users.get(login.uid);
        user.paypwd = "123456";
        return user;
    }

    /** Idles the main looper until done holds (Volley's answers arrive on it); fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
