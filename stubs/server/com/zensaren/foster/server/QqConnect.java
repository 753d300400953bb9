// Stand-in for QQ Connect (graph.qq.com), the outside sign-in service behind the Umeng QQ login (test source).
// A test signs a QQ user in with signIn(unionid), which issues the access token the Umeng stand-in then hands
// to the app; GET oauth2.0/me?access_token=…&unionid=1 answers in QQ's JSONP form with that user's openid and
// unionid, or with QQ's error body for a token it never issued. A test points UrlConfig.QQ_OAUTH_URL at url().
package com.zensaren.foster.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QqConnect {

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /** access token → unionid. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private QqConnect() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/oauth2.0/me", this::me);
    }

    public static QqConnect start() {
        try {
            QqConnect qq = new QqConnect();
            qq.http.start();
            return qq;
        } catch (IOException e) {
            throw new IllegalStateException("QQ Connect stand-in did not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/" — what a test puts in UrlConfig.QQ_OAUTH_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Signs the QQ user with this unionid in and returns the access token QQ gives the app. */
    public String signIn(String unionid) {
        String token = String.format("%032X", new BigInteger(128, random));
        tokens.put(token, unionid);
        return token;
    }

    public void stop() {
        http.stop(0);
    }

    private void me(HttpExchange exchange) throws IOException {
        String token = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("access_token=")) token = URLDecoder.decode(pair.substring(13), "UTF-8");
        }
        String unionid = tokens.get(token);
        String body = unionid == null
                ? "{\"error\":100016,\"error_description\":\"access token check failed\"}"
                : "{\"client_id\":\"101\",\"openid\":\"" + Integer.toHexString(unionid.hashCode()).toUpperCase()
                + "\",\"unionid\":\"" + unionid + "\"}";
        byte[] bytes = ("callback( " + body + " );").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/javascript");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
