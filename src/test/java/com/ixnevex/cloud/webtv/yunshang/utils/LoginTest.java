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

import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The login check against the server (an https host: answered here through the JVM's https proxy
 * setting by a local server with the test certificate that the test JVM trusts, see pom.xml), and
 * the router's login interceptor built on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String TOKEN = "token-of-a-login";
    private ServerSocket server;

    /** Answers CONNECT, then speaks TLS: code 200 for the known token, 213 (login expired) else. */
    @Before
    public void startServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = LoginTest.class.getResourceAsStream("/tls/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket plain = server.accept()) {
                    readHead(plain);
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                    socket.setUseClientMode(false);
                    String requestLine = readHead(socket);
                    String body = requestLine.contains("token=" + TOKEN + " ") ? "{\"code\":200,\"message\":\"ok\"}"
                            : "{\"code\":213,\"message\":\"您的登录已失效！\"}";
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes);
                    socket.close();
                } catch (Exception e) {
                    // closed, or a client that gave up
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static String readHead(Socket socket) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        String first = reader.readLine();
        for (String line = first; line != null && !line.isEmpty(); line = reader.readLine()) {
            // the head ends with an empty line
        }
        return first;
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.close();
        MyConfig.loginToken = null;
        MyConfig.userName = null;
    }

    private Boolean checkLogin(Activity activity) throws InterruptedException {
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
        assertEquals(Boolean.FALSE, checkLogin(activity));
    }

    @Test
    public void loginInterceptorLetsALoggedInUserThroughAndSendsTheOthersToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyConfig.loginToken = TOKEN;
        MyConfig.userName = "13812345678";
        assertFalse(new LoginInterceptor().intercept(activity, null));
        assertNull(shadowOf(activity).getNextStartedActivity());

        MyConfig.loginToken = "";
        assertTrue("an expired login", new LoginInterceptor().intercept(activity, null));
        MyConfig.loginToken = TOKEN;
        MyConfig.userName = "";
        assertTrue("no user", new LoginInterceptor().intercept(activity, null));
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNormalActivity.class.getName(), login.getComponent().getClassName());
    }
}
