package com.app.huole.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.model.message.MessageListResponse;
import com.valroto.library.http.VolleyUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The server rules the account jobs rest on, asked through the app's own request code. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private BaseBean sendCode(String phone) throws Exception {
        TestServer.Answer<BaseBean> sent = new TestServer.Answer<BaseBean>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.Yanzheng, RequestParameter.Yanzheng(phone), sent, false);
        return sent.await();
    }

    private LoginResponse register(String phone, String code) throws Exception {
        TestServer.Answer<LoginResponse> reg = new TestServer.Answer<LoginResponse>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.Regist, RequestParameter.getRegister(phone, "secret1", code), reg, false);
        return reg.await();
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        assertTrue(sendCode("13800000011").isSuccess());
        assertTrue(register("13800000011", server.store.lastCode("reg", "13800000011")).isSuccess());

        TestServer.Answer<LoginResponse> wrong = new TestServer.Answer<LoginResponse>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.Login, RequestParameter.getLogin("13800000011", "secret2"), wrong, false);
        assertFalse(wrong.await().isSuccess());
        assertEquals("密码错误", wrong.await().retmsg);

        TestServer.Answer<LoginResponse> right = new TestServer.Answer<LoginResponse>() {};
        VolleyUtil.getIntance().httpPost(context, ServerUrl.User.Login, RequestParameter.getLogin("13800000011", "secret1"), right, false);
        assertTrue(right.await().isSuccess());
        assertFalse(right.await().sid.isEmpty());
    }

    @Test
    public void aWrongOrExpiredCodeIsRefused() throws Exception {
        sendCode("13800000012");
        LoginResponse wrong = register("13800000012", "000000".equals(server.store.lastCode("reg", "13800000012")) ? "111111" : "000000");
        assertEquals("验证码错误", wrong.retmsg);

        long ttl = server.store.codeTtlMillis;
        server.store.codeTtlMillis = 0;
        try {
            sendCode("13800000012");
            Thread.sleep(5);
            LoginResponse expired = register("13800000012", server.store.lastCode("reg", "13800000012"));
            assertFalse(expired.isSuccess());
            assertEquals("验证码已过期，请重新获取", expired.retmsg);
        } finally {
            server.store.codeTtlMillis = ttl;
        }
        assertTrue(server.store.byName("13800000012") == null);
    }

    @Test
    public void aBadSidIsRefused() throws Exception {
        sendCode("13800000013");
        LoginResponse user = register("13800000013", server.store.lastCode("reg", "13800000013"));

        TestServer.Answer<MessageListResponse> bad = new TestServer.Answer<MessageListResponse>() {};
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.User.userMessageList,
                RequestParameter.getMessageList(1, String.valueOf(user.uid), "not-a-session")), null, bad, false);
        assertEquals(102, bad.await().retcode);

        TestServer.Answer<MessageListResponse> good = new TestServer.Answer<MessageListResponse>() {};
        VolleyUtil.getIntance().httpGet(context, RequestParameter.getUrl(ServerUrl.User.userMessageList,
                RequestParameter.getMessageList(1, String.valueOf(user.uid), user.sid)), null, good, false);
        assertEquals("注册成功", good.await().lists.get(0).title);
    }
}
