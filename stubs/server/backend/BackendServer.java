package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: an HTTP server on this machine over an
 * in-memory {@link Store}. It routes apis/push.php on the form field "command" and every other
 * path (app-api, reward-api, shop-api) on the path after "vn4.6/", and answers in the app's
 * envelope {"code":1,"message":"","result":{"code":"1","message":""},"row":...}.
 * Run alone: java backend.BackendServer [port] (default 8090); the app then runs with
 * -Dapi.base=http://127.0.0.1:port.
 */
public class BackendServer {

    /** One command's work: reads the request, changes or reads the store, returns the row. */
    public interface Handler {
        Object handle(Request request) throws Fail;
    }

    /** A refusal: the envelope's result carries this code and message. */
    public static class Fail extends Exception {
        final String code;
        Object row;

        public Fail(String message) {
            this("0", message);
        }

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        /** A refusal that still answers a row (what the app needs to go on another way). */
        public Fail(String code, String message, Object row) {
            this(code, message);
            this.row = row;
        }
    }

    /** An answer outside the app's envelope (a Qiniu upload's): its HTTP status and JSON body. */
    public static class Raw {
        final int status;
        final Object body;

        public Raw(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** The form fields (or query, or JSON body fields) of one request, and the files of a multipart one. */
    public static class Request {
        public final String route;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;
        public final String body;
        private final Store store;

        Request(String route, Map<String, String> fields, Map<String, byte[]> files, String body, Store store) {
            this.route = route;
            this.fields = fields;
            this.files = files;
            this.body = body;
            this.store = store;
        }

        public String get(String name) {
            return fields.get(name);
        }

        public String require(String name) throws Fail {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return value.trim();
        }

        public int intOr(String name, int fallback) {
            try {
                return Integer.parseInt(fields.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The user whose token the request carries; refuses when there is none. */
        public Store.User user() throws Fail {
            Store.User user = store.userByToken(fields.get("token"));
            if (user == null) {
                throw new Fail("2", "请先登录");
            }
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastServed = System.currentTimeMillis();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            serving.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                lastServed = System.currentTimeMillis();
                serving.decrementAndGet();
            }
        });
        Commands.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Whether no request has been served for this long (the app has then had its last answers). */
    public boolean quietFor(long millis) {
        return serving.get() == 0 && System.currentTimeMillis() - lastServed >= millis;
    }

    public void stop() {
        http.stop(0);
    }

    /** A push.php command, e.g. on("push:version", ...), or a path such as "app-api/live/liveInfo". */
    /** The handler registered for the route, if any. */
    public Handler handler(String route) {
        return routes.get(route);
    }

    public void on(String route, Handler handler) {
        routes.put(route, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf("vn4.6/");
        String route = at >= 0 ? path.substring(at + "vn4.6/".length()) : path.replaceFirst("^/", "");
        byte[] bytes = read(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(bytes, type.substring(type.indexOf("boundary=") + "boundary=".length()), fields, files);
        } else if (type != null && type.contains("json")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e ->
                        fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } else {
            parseForm(body, fields);
        }
        if (route.startsWith("files/")) {
            byte[] file;
            synchronized (store) {
                file = store.files.get(route.substring("files/".length()));
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (file != null) {
                    os.write(file);
                }
            }
            return;
        }
        if (route.endsWith("push.php")) {
            route = "push:" + fields.get("command");
        } else if (route.isEmpty()) {
            // the upload host's root: Qiniu's form upload (Configuration's urlConverter sends it here)
            route = "qiniu:upload";
        }
        Object answer;
        synchronized (store) {
            answer = answer(route, new Request(route, fields, files, body, store));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer : new Raw(200, answer);
        byte[] out = GSON.toJson(raw.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(raw.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String route, Request request) {
        Handler handler = routes.get(route);
        if (handler == null) {
            return envelope(0, "unknown command: " + route, "0", null);
        }
        try {
            Object row = handler.handle(request);
            return row instanceof Raw ? row : envelope(1, "", "1", row);
        } catch (Fail fail) {
            return envelope(1, fail.getMessage(), fail.code, fail.row);
        }
    }

    private static Map<String, Object> envelope(int code, String message, String resultCode, Object row) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", resultCode);
        result.put("message", message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("result", result);
        envelope.put("row", row);
        return envelope;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A multipart/form-data body: each part with a filename goes into files, the others into fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
