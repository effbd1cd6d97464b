package zhuji.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonElement;

/**
 * The server replacement: one in-memory server for every *.example host the app names. It listens on
 * 127.0.0.1 only (ports 80, 81, 8080, 9201 plain, 443 TLS), routes by path and answers from {@link State}.
 * Tests: {@code ZjServer.start()} / {@code ZjServer.stop()}; verification codes: {@code ZjServer.get().smsCode(mobile)},
 * {@code ZjServer.get().imageCode(mask)}. Alone: {@code main()}.
 */
public final class ZjServer {

    static final int[] HTTP_PORTS = {80, 81, 8080, 9201};
    static final int HTTPS_PORT = 443;

    private static ZjServer instance;

    /** Folder holding data.json and the key stores (system property zhuji.server.dir, default stubs/server). */
    public static final File DIR = new File(System.getProperty("zhuji.server.dir", "stubs/server"));

    public final State state;
    /** Every request served, as scheme://host/path (tests read what went over TLS). */
    public final List<String> served = java.util.Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;

    private ZjServer() throws Exception {
        state = new State(new File(DIR, "data.json"));
        new HomeApi(state).register(routes);
        new UserApi(state).register(routes);
        new ForumApi(state).register(routes);
        new MediaApi(state).register(routes);
        new PageApi(state).register(routes);
        new OldApi(state).register(routes);
    }

    /** Starts the one server of this JVM (binding every port) unless it runs already, and returns it. */
    public static synchronized ZjServer start() {
        if (instance == null) {
            try {
                ZjServer s = new ZjServer();
                s.bind();
                instance = s;
            } catch (Exception e) {
                throw new IllegalStateException("server replacement did not start", e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            for (HttpServer s : instance.servers) s.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    public static synchronized ZjServer get() {
        return instance;
    }

    /** Last SMS code sent to this mobile number (null if none). */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.sms.get(mobile);
        }
    }

    /**
     * The picture captcha for this mask (the device id the app sends): the one last drawn, or a new
     * one (as if the picture had been loaded) when none is pending.
     */
    public String imageCode(String mask) {
        synchronized (state) {
            return state.captcha.containsKey(mask) ? state.captcha.get(mask) : state.newCaptcha(mask);
        }
    }

    private void bind() throws Exception {
        pool = Executors.newFixedThreadPool(8);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        for (int port : HTTP_PORTS) {
            servers.add(HttpServer.create(new InetSocketAddress(lo, port), 64));
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, HTTPS_PORT), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        servers.add(https);
        for (HttpServer s : servers) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        log("listening on 127.0.0.1 ports 80 81 8080 9201, https 443");
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            served.add((req.port == HTTPS_PORT ? "https://" : "http://") + req.host + req.path);
            Object out;
            synchronized (state) {
                Function<Req, Object> h = routes.get(req.route());
                out = h != null ? h.apply(req) : MediaApi.fallback(state, req);
            }
            log(req.method + " " + req.host + ":" + req.port + req.fullPath() + " " + req.params + " -> "
                    + (out instanceof JsonElement ? abbreviate(out.toString()) : out instanceof Res ? ((Res) out).type : "html"));
            Res res = out instanceof Res ? (Res) out
                    : out instanceof JsonElement ? Res.json(out.toString())
                    : Res.html(String.valueOf(out));
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = ("{\"code\":500,\"msg\":\"" + t + "\"}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static void log(String s) {
        System.out.println("[server] " + s);
    }

    /** A response that is not JSON or HTML: an image, a file, a status. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(String s) {
            return new Res(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Res html(String s) {
            return new Res(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        log("running; stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
