/*
 * Runs LoginUtils.checkLogin against a StubServer that is started before each test and closed
 * after it. Teardown also clears MyConfig's static loginToken and userName, which the tests set
 * directly. The checkLogin helper turns the callback into a return value by idling the main Looper
 * until an answer arrives. One test swaps the decodeUserInfo handler for an HTML error page and
 * then puts the handler back. The last test drives LoginInterceptor with a full login, a blank
 * token and a blank user name.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnevex.cloud.webtv.yunshang.AppHost;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/**
 * The login check against the server stand-in (an https host, reached through its TLS tunnel), and
 * the router's login interceptor built on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** The token of the seeded user (stubs/server/data/users.json). */
    private static final String TOKEN = "token-13800000001";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.close();
        // These MyConfig fields are static, so without clearing them a token set in one test would
        // carry into the next.
        MyConfig.loginToken = null;
        MyConfig.userName = null;
    }

    /**
     * Returns null if no answer comes within 1000 rounds of 10 ms (about 10 s), and the caller's
     * assertEquals then fails; an error callback fails the test at once.
     */
    private Boolean checkLogin(Activity activity) throws InterruptedException {
        // A one-element array lets the anonymous callback write the result; null means no answer
        // yet.
        final Boolean[] answer = new Boolean[1];
        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                answer[0] = isLogin;
            }

            @Override
            public void error(String error) {
                fail(error);
            }
        });
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            // Idling the main Looper runs the tasks queued on it, so a callback posted there can
            // run, and the sleep gives the request time to complete between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void checkLoginHoldsOnlyForTheStoredLoginTheServerKnows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyConfig.loginToken = TOKEN;
        assertEquals(Boolean.TRUE, checkLogin(activity));
        MyConfig.loginToken = "";
        // An empty token gives a false answer, not an error.
        assertEquals(Boolean.FALSE, checkLogin(activity));
    }

    @Test
    public void aCheckAnsweredWithAnErrorPageReportsAnErrorAndTheNextCheckIsSent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyConfig.loginToken = TOKEN;
        // The original handler is kept so it can be restored after the error page.
        StubServer.Handler check = server.handler("/App_Config/user/decodeUserInfo");
        server.on("/App_Config/user/decodeUserInfo",
                request -> "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
        final String[] error = new String[1];
        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                fail("an error page is no answer: " + isLogin);
            }

            @Override
            public void error(String message) {
                error[0] = message;
            }
        });
        // The error callback must be set within the 10000 bound passed to AppHost.until, and login
        // must not have been called.
        assertTrue(AppHost.until(() -> error[0] != null, 10000));
        server.on("/App_Config/user/decodeUserInfo", check);
        // With the handler restored, a fresh check succeeds, so the failed check left nothing
        // behind that blocks the next one.
        assertEquals(Boolean.TRUE, checkLogin(activity));
    }

    @Test
    public void loginInterceptorLetsALoggedInUserThroughAndSendsTheOthersToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyConfig.loginToken = TOKEN;
        MyConfig.userName = "13812345678";
        // false means not intercepted, and no activity is started for a valid login.
        assertFalse(new LoginInterceptor().intercept(activity, null));
        assertNull(shadowOf(activity).getNextStartedActivity());

        MyConfig.loginToken = "";
        // true means intercepted; a blank token alone is enough.
        assertTrue("an expired login", new LoginInterceptor().intercept(activity, null));
        MyConfig.loginToken = TOKEN;
        MyConfig.userName = "";
        assertTrue("no user", new LoginInterceptor().intercept(activity, null));
        // The toast and the started activity are read after the last intercepted call.
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNormalActivity.class.getName(), login.getComponent().getClassName());
    }
}
