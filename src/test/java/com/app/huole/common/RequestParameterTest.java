package com.app.huole.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.huole.common.model.LoginResponse;
import com.valroto.library.http.HttpListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestParameterTest {

    @Test
    public void signsTheValuesInKeyOrderWithTimestampAndSecret() throws Exception {
        Map<String, String> params = RequestParameter.getLogin("13800000000", "secret1");

        String timestamp = params.get("timestamp");
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(now - Long.parseLong(timestamp)) < 5);
        // keys in order: password, timestamp, username
        String signed = "secret1" + timestamp + "13800000000" + "YOUR_SIGN_SECRET";
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), params.get("sign"));
    }

    @Test
    public void answersAreReadByTheListenersType() {
        HttpListener<LoginResponse> listener = new HttpListener<LoginResponse>() {
        };
        LoginResponse ok = listener.getData("{\"retcode\":0,\"retmsg\":\"ok\"}");
        assertTrue(ok.isSuccess());
        LoginResponse refused = listener.getData("{\"retcode\":1,\"retmsg\":\"密码错误\",\"status\":0}");
        assertFalse(refused.isSuccess());
        assertEquals("密码错误", refused.retmsg);
        assertNull(listener.getData("null"));
    }
}
