/*
 * Checks reply handling without a real server. HttpResultFunc either unwraps an HttpResult or
 * throws ApiException. ResponseInterceptor is chained in front of a second interceptor that
 * answers every request itself, so call never opens a socket. An EventBus subscriber records the
 * login event posted on 401.
 */
package com.sydelio.sydelio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.net.ResponseInterceptor;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.Toa;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules every call rests on: unwrapping a reply, what the interceptor does to it, and its toast. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * Filled by onLoginEvent only while registered during the 401 test.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        events.add(event);
    }

    @Test
    public void aFailureWithAMessageIsThrownAndTwoServerMessagesAreBlanked() {
        // Code 0 returns datas, and code 1 with a null message returns datas too; a failure code
        // throws when it carries a message.
        assertEquals("data", new HttpResultFunc<String>().call(result("0", "ok", "data")));
        assertEquals("data", new HttpResultFunc<String>().call(result("1", null, "data")));
        assertEquals("手机号已注册", messageOf(result("1", "手机号已注册", null)));
        // These two server messages come back as a single space rather than their text.
        assertEquals(" ", messageOf(result("1", "未知异常", null)));
        assertEquals(" ", messageOf(result("1", "请求头中client信息为空", null)));
    }

    @Test
    public void a401ClearsTheSessionAndAsksForLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.saveToken(context, "t");
        SharePreferenceUtil.saveRongToken(context, "r");
        SharePreferenceUtil.saveCompanyId(context, "1");
        // Unregistered in finally, so a failing call leaves no subscriber on the shared default
        // bus.
        EventBus.getDefault().register(this);
        try {
            call(401, "{\"resp_code\":\"401\",\"resp_msg\":\"登录失效\"}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("", SharePreferenceUtil.getToken(context));
        assertEquals("", SharePreferenceUtil.getRongToken(context));
        assertEquals("", SharePreferenceUtil.getCompanyId(context));
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).type);
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyValuesBecomeNullAndAnErrorPageIsHandedOnAsItIs() throws Exception {
        // On a 200 reply, empty string, array and object values become null while other values
        // stay; a 502 HTML page passes through unchanged.
        assertEquals("{\"a\":null,\"b\":null,\"c\":null,\"d\":\"x\"}", call(200, "{\"a\":\"\",\"b\":[],\"c\":{},\"d\":\"x\"}"));
        assertEquals("<html><body>502 Bad Gateway</body></html>", call(502, "<html><body>502 Bad Gateway</body></html>"));
    }

    @Test
    public void aToastFromAWorkerThreadShowsAndTheThreadGoesOn() throws Exception {
        // The toast is raised off the main thread. The bounded join shows the worker is not
        // blocked, and the idle lets the toast appear.
        Thread worker = new Thread(() -> Toa.showShort("下载失败，请重试！"));
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        ShadowLooper.idleMainLooper();
        assertEquals("下载失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    /** Sends one request through ResponseInterceptor to a server that answers code and body. */
    private static String call(int code, String body) throws Exception {
        // Interceptors run in the order added, so ResponseInterceptor wraps the second one, which
        // builds the reply from code and body without calling proceed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(code).message("answer").body(ResponseBody.create(MediaType.parse("application/json"), body)).build())
                .build();
        // Port 1 on loopback is never reached, as the inner interceptor answers first.
        return client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).execute().body().string();
    }

    private static HttpResult<String> result(String code, String msg, String datas) {
        HttpResult<String> result = new HttpResult<>();
        result.resp_code = code;
        result.resp_msg = msg;
        result.datas = datas;
        return result;
    }

    private static String messageOf(HttpResult<String> result) {
        try {
            new HttpResultFunc<String>().call(result);
            // The return after fail is never reached, but the method needs one.
            fail("no ApiException");
            return null;
        } catch (ApiException e) {
            return e.getMessage();
        }
    }
}
