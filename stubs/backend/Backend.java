/*
 * Stand-in for the app's backend: the servers behind ApiClient.apiUrl (system property almanac.api.url).
 * No such server can be had here, so this is a small HTTP server on this machine (the JDK's
 * com.sun.net.httpserver). Each area of the app registers its paths in its own class (AlmanacApi,
 * FateApi, ...): what the user stores is kept per user id (Store), content that the server holds
 * comes from the plain data files in stubs/backend/data (Data), and the maker's algorithm servers
 * are answered with replies of the right shape that follow the request.
 *
 * Started by the README's start command (StartTest) on a free port; alone with
 *   bash tools/backend.sh [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** Answers one request: a [Reply], or any other object sent as JSON (a String as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static Backend running;

    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> prefixes = new ArrayList<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        AlmanacApi.register(this);
        FateApi.register(this);
        ZiweiApi.register(this);
        QifuApi.register(this);
        ShengxiaoApi.register(this);
        FeatureApi.register(this);
        WidgetApi.register(this);
        PayApi.register(this);
        CalendarApi.register(this);
    }

    /**
     * Registers [handler] for [method] ("GET", "POST", "PUT", "HEAD" or "*" for any) on [path];
     * a path ending in "/*" takes every path under it (Request.tail() is the rest).
     */
    public void on(String method, String path, Handler handler) {
        if (path.endsWith("/*")) prefixes.add(new Object[]{method, path.substring(0, path.length() - 1), handler});
        else exact.put(method + " " + path, handler);
    }

    /** Starts a server on [port] (0: a free port). */
    public static synchronized Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        running = backend;
        return backend;
    }

    /**
     * Starts the stand-in on a free port, once, and points the app at it (almanac.api.url); the
     * base URL is returned. Called before the Application starts.
     */
    public static synchronized String startForApp() throws IOException {
        if (running == null) start(0);
        String url = running.url();
        System.setProperty("almanac.api.url", url);
        return url;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (running == this) running = null;
    }

    private Handler find(String method, String path) {
        Handler handler = exact.get(method + " " + path);
        if (handler == null) handler = exact.get("* " + path);
        if (handler != null) return handler;
        Object[] best = null;
        for (Object[] p : prefixes) {
            if ((p[0].equals(method) || p[0].equals("*")) && path.startsWith((String) p[1])
                    && (best == null || ((String) p[1]).length() > ((String) best[1]).length())) best = p;
        }
        return best == null ? null : (Handler) best[2];
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String path = request.path.length() > 1 && request.path.endsWith("/")
                    ? request.path.substring(0, request.path.length() - 1) : request.path;
            Handler handler = find(request.method, path);
            if (handler == null && path.equals("/")) {
                reply = Reply.ok(null);
            } else if (handler == null) {
                reply = Reply.status(404, "{\"code\":404,\"msg\":\"no such path: " + path + "\"}");
            } else {
                for (Object[] p : prefixes) {
                    if (handler == p[2] && path.startsWith((String) p[1])) request.tail = path.substring(((String) p[1]).length());
                }
                Object answer = handler.handle(request);
                reply = answer instanceof Reply ? (Reply) answer : Reply.json(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
        byte[] body = reply.data != null ? reply.data : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url() + " (run with -Dalmanac.api.url=" + backend.url() + ")");
        Thread.currentThread().join();
    }
}
