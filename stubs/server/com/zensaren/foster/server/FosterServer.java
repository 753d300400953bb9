// Stand-in for the Foster app server (test source): the HTTP frame. It binds 127.0.0.1 on a free port, parses
// form-encoded and multipart bodies, applies the token rule, dispatches each path to the handler an area registered,
// and wraps what the handler returns into {errcode, errmsg, data}. GET res/<name> serves the resource files.
package com.zensaren.foster.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FosterServer {

    public static final int NOT_LOGGED_IN = 8301;
    public static final int LOGIN_EXPIRED = 8302;
    public static final String TOKEN = "access_user_token";
    static final Gson GSON = new Gson();

    /** A handler answers one path: it returns the reply's data (null = none) or throws a Refusal. */
    public interface Handler {
        Object handle(Call call);
    }

    /** An area of the API registers its paths on the server. */
    public interface Area {
        void install(FosterServer server);
    }

    /** A business failure: errcode (1 unless said) with a human message. */
    public static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int errcode;

        public Refusal(String errmsg) {
            this(1, errmsg);
        }

        public Refusal(int errcode, String errmsg) {
            super(errmsg);
            this.errcode = errcode;
        }
    }

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request as a handler sees it. */
    public static final class Call {
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, Upload> files;
        public final String token;
        /** The logged-in user; null only on public paths called without a valid token. */
        public final ServerState.User user;
        String message = "操作成功";

        Call(String path, Map<String, String> fields, Map<String, Upload> files, String token, ServerState.User user) {
            this.path = path;
            this.fields = fields;
            this.files = files;
            this.token = token;
            this.user = user;
        }

        /** A form field, "" when missing (Retrofit drops null fields). */
        public String param(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A field that must be present, else errcode 1 with the given message. */
        public String required(String name, String errmsg) {
            String value = param(name).trim();
            if (value.isEmpty()) throw new Refusal(errmsg);
            return value;
        }

        /** The errmsg of a successful reply (default "操作成功"). */
        public void message(String message) {
            this.message = message;
        }
    }

    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerState state;
    private final Map<String, Route> routes = new HashMap<>();
    private final String url;

    private FosterServer(ServerState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "foster-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a stand-in with fresh state from the seed on a free port of 127.0.0.1. */
    public static FosterServer start() {
        try {
            FosterServer server = new FosterServer(new ServerState(Seed.load()));
            for (Area area : new Area[]{
                    new ConfigArea(),
                    new UserArea(),
                    new WishArea(),
                    new CheckinArea(),
                    new ClassArea(),
                    new FriendArea(),
                    new PayArea(),
                    new DiaryArea(),
                    new UploadArea(),
                    new ChildArea(),
                    new TaskArea(),
            }) {
                area.install(server);
            }
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/" — what a test puts in UrlConfig.HOST_URL. */
    public String url() {
        return url;
    }

    /** Base of served resources, "<url>res/". */
    public String resourceUrl() {
        return url + "res/";
    }

    public ServerState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a path that needs a live token. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    /** Registers a public path (no token needed). */
    public void publicRoute(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("res/") && !"POST".equals(exchange.getRequestMethod())) {
                byte[] file = state.resource(path.substring(4));
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, Seed.contentType(path), file);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String token = exchange.getRequestHeaders().getFirst(TOKEN);
            if (token == null || token.trim().isEmpty()) token = fields.get(TOKEN);
            token = token == null ? "" : token.trim();
            fields.remove(TOKEN);
            JsonObject reply = new JsonObject();
            synchronized (state) {
                try {
                    ServerState.User user = state.userByToken(token);
                    if (user == null && !route.open) {
                        throw state.isReplacedToken(token)
                                ? new Refusal(LOGIN_EXPIRED, "登录已过期")
                                : new Refusal(NOT_LOGGED_IN, "请先登录");
                    }
                    Call call = new Call(path, Collections.unmodifiableMap(fields),
                            Collections.unmodifiableMap(files), token, user);
                    Object data = route.handler.handle(call);
                    reply.addProperty("errcode", 0);
                    reply.addProperty("errmsg", call.message);
                    if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (Refusal refusal) {
                    reply.addProperty("errcode", refusal.errcode);
                    reply.addProperty("errmsg", refusal.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Builds a JSON object from name/value pairs: obj("a", 1, "b", list). */
    public static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(name, value);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields,
                                       Map<String, Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') break;
            headersStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) files.put(name, new Upload(filename, partType, content));
                else fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
