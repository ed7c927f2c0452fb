package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.notify.NotifyStandIn;

/**
 * Stand-in for the cloud back end the app talks to (dispatch, sign-in, sync, queue numbers, ...),
 * which can't be had here: a small HTTP server on loopback with in-memory state. Each answer is
 * computed from the request and that state, in the app's reply envelope
 * {"status":"success|error","messages":[...],"errorCode":...,"result":...}.
 * Routes match the end of the request path, so one server answers under every base URL that the
 * dispatch reply hands out (all of them point here); the reply also names the notify server
 * (notifyBase) when one is given in {@link #notify}.
 */
public class CloudStandIn {

    /** Answers one request; returns the result, or throws ApiError for an error reply. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    public static class Request {
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final JsonObject body;
        /** The body as sent (body holds it only when it is a JSON object). */
        public final String text;
        /** The body's bytes as sent (a multipart upload's file part is not text). */
        public final byte[] bytes;

        Request(String path, String query, Map<String, String> headers, JsonObject body, byte[] bytes) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.bytes = bytes;
            this.text = new String(bytes, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        public String string(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static class ApiError extends Exception {
        public final Integer errorCode;

        public ApiError(Integer errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    /**
     * A result whose entries stand at the top of the reply, next to status: the app reads some
     * replies that way (the sign-in token and userId, the server time, the trial demoUser).
     */
    public static class TopLevel extends LinkedHashMap<String, Object> {
    }

    /** Reads whole numbers as longs, so uids stay exact. */
    public final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** Every request path answered, in order (what a test reads back). */
    public final List<String> calls = new ArrayList<>();
    /** The notify server the dispatch reply names (notifyBase), or null; stopped with this one. */
    public NotifyStandIn notify;
    private HttpServer server;

    public CloudStandIn() {
        route("store-dispatch/dispatch/queryAreaDomainConfig.do", request -> domainConfigs());
        AccountEndpoints.register(this);
        QueueEndpoints.register(this);
        SyncEndpoints.register(this);
        SettingsEndpoints.register(this);
        BackgroundEndpoints.register(this);
        TakeoutEndpoints.register(this);
    }

    public synchronized CloudStandIn route(String pathSuffix, Endpoint endpoint) {
        routes.put(trim(pathSuffix), endpoint);
        return this;
    }

    public CloudStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (notify != null) {
            notify.stop();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The dispatch base URL, for ApiUrls.companyUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The area domain configs: every service the app asks for lives on this server, notify on its own. */
    private List<Map<String, Object>> domainConfigs() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String path : new String[]{"/valririo-api/", "/valririo-api2/", "/speechsynthesis", "/orderservice/", "storeapi",
                "storeimage", "/zdwlapi", "notifyBase"}) {
            if (path.equals("notifyBase") && notify == null) {
                continue;
            }
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("protocol", "http");
            config.put("domain", "127.0.0.1");
            config.put("port", path.equals("notifyBase") ? notify.port() : port());
            config.put("contextpath", path);
            config.put("forapiurl", "");
            list.add(config);
        }
        // the ticket service: updateDomains takes ticketAddUrl from the entry whose forapiurl names it
        Map<String, Object> tickets = new LinkedHashMap<>(list.get(1));
        tickets.put("forapiurl", "pos/v1/ticket/add");
        list.add(tickets);
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = trim(exchange.getRequestURI().getPath());
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] bytes = readAll(exchange.getRequestBody());
        String text = new String(bytes, StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();

        Map<String, Object> reply = new LinkedHashMap<>();
        Endpoint endpoint = find(path);
        synchronized (this) {
            calls.add(path);
            if (endpoint == null) {
                reply.put("status", "error");
                reply.put("messages", new String[]{"no such api: " + path});
            } else {
                try {
                    reply.put("status", "success");
                    reply.put("messages", new String[0]);
                    Object result = endpoint.handle(new Request(path, exchange.getRequestURI().getRawQuery(), headers, body, bytes));
                    if (result instanceof TopLevel) {
                        reply.putAll((TopLevel) result);
                    } else {
                        reply.put("result", result);
                    }
                } catch (ApiError e) {
                    reply.clear();
                    reply.put("status", "error");
                    reply.put("messages", new String[]{e.getMessage()});
                    // the sign-in screen reads the error text under "message"
                    reply.put("message", e.getMessage());
                    reply.put("errorCode", e.errorCode);
                }
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(endpoint == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Endpoint find(String path) {
        Endpoint best = null;
        int bestLength = -1;
        for (Map.Entry<String, Endpoint> e : routes.entrySet()) {
            if (path.endsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        return best;
    }

    private static String trim(String path) {
        String p = path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
