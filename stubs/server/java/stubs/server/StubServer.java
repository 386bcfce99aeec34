/*
 * Stand-in for the app's own backend. The app talks to fixed *.example hosts that can't be had;
 * this server answers in their place, in-process, on 127.0.0.1 at a free port. The app reaches it
 * through the JVM proxy setting (http.proxyHost/http.proxyPort, which start() sets and close()
 * clears), so a proxied request line carries the absolute URL and the server answers by its path,
 * whatever the host. The app's https hosts (the login check) come the same way through
 * https.proxyHost/https.proxyPort: the tunnel answers CONNECT, speaks TLS with the test certificate
 * (src/test/resources/tls/server.p12, which the test JVM trusts) and hands the plain requests on. A handler is found by "path?method=<method>" when the request has a method
 * parameter (the society and CMS APIs), else by path; a path no route names gets the file that the
 * store holds there (an upload's bytes, a version's package), else, when it ends like an image, a
 * small placeholder PNG. Bodies that the app seals with 3DES (DESede/ECB/PKCS5Padding, key = UTF-8
 * bytes of the key string cut or padded with zeros to 24) are opened with the keys the app builds
 * for that path, and the answer is sealed with the key that opened the request.
 *
 *     StubServer server = StubServer.start();   // ... server.port(), server.store()
 *     server.close();
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StubServer implements Closeable {

    /** Answers one request: the returned object is sent as JSON (sealed when the request was), bytes as a file. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    /**
     * The society API (".../api?timestamp=T", a 3DES body) keys each call with prefix + T + suffix;
     * these are the prefixes and suffixes the app's models write, placeholders as they stand.
     */
    static final String[][] TIMESTAMP_KEYS = {
            {"XX", "XXXXX"}, {"Z5", "I2863"}, {"Z5", "KEY00"}, {"Z5", "AUTHOR_KEY_PLACEHOLDER"},
            {"YOUR_KEY_PREFIX", "YOUR_KEY_SUFFIX"}, {"KEY_PREFIX", "KEY_SUFFIX"},
            {"<KEY_PREFIX>", "<KEY_SUFFIX>"}, {"<USER_SIGN>", "<APP_KEY>"}};

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> IMAGE_ENDINGS = Arrays.asList(".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp");
    private static byte[] placeholderPng;

    private final HttpServer http;
    private final int port;
    private final ServerSocket tunnel;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Handler> files = new CopyOnWriteArrayList<>();
    private final Map<String, Function<Request, List<String>>> keys = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        port = http.getAddress().getPort();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server with every endpoint, and points the JVM's HTTP proxy setting at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.encrypted("/api", StubServer::timestampKeys);
        // an upload's bytes at the address its answer gave (LocalEndpoints.UPLOAD_HOST + key)
        server.serve(request -> {
            JsonObject upload = server.store.first("uploads", "key", request.path().substring(1));
            return upload == null ? null : Base64.getDecoder().decode(Store.text(upload, "bytes"));
        });
        StartEndpoints.register(server);
        NewsEndpoints.register(server);
        LocalEndpoints.register(server);
        CircleEndpoints.register(server);
        CampaignUserEndpoints.register(server);
        LiveScoopEndpoints.register(server);
        server.http.start();
        freshProcessState();
        SSLContext tls = tls();
        server.executor.execute(() -> server.acceptTunnels(tls));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
        return server;
    }

    /**
     * A login check still in flight to an earlier server (its answer lost with that test's main
     * looper) would keep the app's check queue (LoginUtils) shut for the rest of the JVM; each
     * server start opens it again, as a fresh app process has it, and gives the app a new event bus.
     */
    private static void freshProcessState() {
        try {
            Class<?> loginUtils = Class.forName("com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils");
            Field checking = loginUtils.getDeclaredField("checking");
            checking.setAccessible(true);
            checking.setBoolean(null, true);
            Field queue = loginUtils.getDeclaredField("loginQueue");
            queue.setAccessible(true);
            ((Collection<?>) queue.get(null)).clear();
            // the same for the app's event bus: subscribers and sticky events of earlier tests'
            // screens (never destroyed) would take this test's events
            Field bus = Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return port;
    }

    public Store store() {
        return store;
    }

    /** The stored upload (table uploads) that an address of the upload stand-in names, or null. */
    public JsonObject upload(String url) {
        return store.first("uploads", "key", url.substring(url.lastIndexOf('/') + 1));
    }

    /** Keeps the uploaded bytes under the key (table uploads: key, size, bytes in Base64); the address they are served at. */
    static String keep(Store store, String key, byte[] bytes) {
        JsonObject upload = new JsonObject();
        upload.addProperty("key", key);
        upload.addProperty("size", bytes.length);
        upload.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
        store.insert("uploads", upload);
        return LocalEndpoints.UPLOAD_HOST + key;
    }

    /** Answers the route: a path ("/App_Config/app/home") or a path and method ("/api?method=messageNotice"). */
    public void on(String route, Handler handler) {
        handlers.put(route, handler);
    }

    /** Answers, with its bytes, a path that no route names and the handler finds a file at (null: none). */
    void serve(Handler handler) {
        files.add(handler);
    }

    /** The handler of the route so far, or null: for a route that two kinds of content share, or a test that slows one. */
    public Handler handler(String route) {
        return handlers.get(route);
    }

    /** Requests on this path carry a 3DES body, sealed with one of the keys the function gives for the request. */
    public void encrypted(String path, Function<Request, List<String>> keysOfRequest) {
        keys.put(path, keysOfRequest);
    }

    /** The society API's keys for this request, built from its timestamp parameter. */
    public static List<String> timestampKeys(Request request) {
        List<String> candidates = new ArrayList<>();
        String timestamp = request.param("timestamp", "");
        for (String[] pair : TIMESTAMP_KEYS) {
            candidates.add(pair[0] + timestamp + pair[1]);
        }
        return candidates;
    }

    /** The app's envelope (BaseBean) for a success: code 200. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    /** The app's envelope for a refusal, with no data. */
    public static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** Page number page (from 1) of size rows; empty past the end. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    @Override
    public void close() {
        http.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        executor.shutdownNow();
        if (String.valueOf(port).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** TLS with the test certificate. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/tls/server.p12")) {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels(SSLContext tls) {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                executor.execute(() -> relay(tls, client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One https connection: CONNECT is answered, then TLS is opened and relayed to the HTTP server. */
    private void relay(SSLContext tls, Socket client) {
        try (Socket plain = client; Socket local = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = plain.getInputStream();
            // the CONNECT head ends with an empty line; TLS starts only after the answer
            for (int matched = 0, b; matched < 4 && (b = in.read()) >= 0; ) {
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), true);
            secure.setUseClientMode(false);
            executor.execute(() -> pipe(local, secure));
            pipe(secure, local);
        } catch (IOException gone) {
            // the client or the server hung up
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException gone) {
            // one side hung up
        } finally {
            try {
                to.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            // through a proxy the request line holds the absolute URL; the path alone decides
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request request = new Request(exchange.getRequestMethod(), path, uri.getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Function<Request, List<String>> keysOfRequest = keys.get(path);
            if (keysOfRequest != null && !open(request, keysOfRequest.apply(request))) {
                send(exchange, 400, "text/plain", "no key opens this body".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = request.param("method") == null ? null : handlers.get(path + "?method=" + request.param("method"));
            if (handler == null) {
                handler = handlers.get(path);
            }
            Object answer = handler == null ? null : handler.answer(request);
            for (int i = 0; handler == null && answer == null && i < files.size(); i++) {
                answer = files.get(i).answer(request);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else if (handler != null) {
                byte[] json = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                if (request.key == null) {
                    send(exchange, 200, "application/json;charset=utf-8", json);
                } else {
                    send(exchange, 200, "application/octet-stream", crypt(Cipher.ENCRYPT_MODE, request.key, json));
                }
            } else if (IMAGE_ENDINGS.stream().anyMatch(path.toLowerCase()::endsWith)) {
                send(exchange, 200, "image/png", placeholderPng());
            } else {
                System.err.println("StubServer: no endpoint for " + request.method() + " " + uri
                        + (request.param("method") == null ? "" : " (method " + request.param("method") + ")"));
                send(exchange, 404, "text/plain", ("no endpoint for " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("StubServer: " + exchange.getRequestURI() + " failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Opens the body with the first key that gives text; false when none does. */
    private static boolean open(Request request, List<String> candidates) {
        for (String key : candidates) {
            try {
                byte[] plain = crypt(Cipher.DECRYPT_MODE, key, request.body());
                String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
                if (text.contains("=")) {
                    request.open(key, text);
                    return true;
                }
            } catch (GeneralSecurityException | CharacterCodingException wrongKey) {
                // try the next key
            }
        }
        return false;
    }

    /** The app's 3DES (utils/DESedeUtil). */
    static byte[] crypt(int mode, String key, byte[] data) throws GeneralSecurityException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
        return cipher.doFinal(data);
    }

    /** A 16 x 16 PNG of one grey. */
    private static synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, 0xB0BEC5);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            placeholderPng = png.toByteArray();
        }
        return placeholderPng;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
