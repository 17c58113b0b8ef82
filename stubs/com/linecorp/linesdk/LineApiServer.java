// Stands in for the LINE API server: issues and refreshes tokens and creates Open Chat rooms, on 127.0.0.1.
package com.linecorp.linesdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import tokens.AccessToken;

/**
 * /oauth2/v2.1/token swaps a refresh token it issued for a new token pair (else 400);
 * /openchat/v1/openchats creates a room for a bearer token it issued that has not expired (else 401).
 * Every request is kept in received as "path status".
 */
public final class LineApiServer {
    public static final long LIFETIME_SECONDS = 2_592_000L;

    public final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    /** Access token to its expiry (ms), and refresh tokens not yet used. */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> refreshTokens = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int rooms;

    private LineApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LineApiServer start() throws IOException {
        return new LineApiServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A login: a new token pair whose access token lives lifetimeSeconds. */
    public AccessToken login(long lifetimeSeconds) {
        long now = System.currentTimeMillis();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        // Tokens live only in this object's maps, so a stopped or new server knows none of them.
        accessTokens.put(access, now + lifetimeSeconds * 1000L);
        refreshTokens.put(refresh, true);
        return new AccessToken(access, lifetimeSeconds * 1000L, now, refresh);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        String path = exchange.getRequestURI().getPath();
        int status;
        JSONObject reply = new JSONObject();
        try {
            if (path.equals("/oauth2/v2.1/token")) {
                Map<String, String> form = new ConcurrentHashMap<>();
                for (String field : bytes.toString("UTF-8").split("&")) {
                    int eq = field.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
                }
                String refresh = form.get("refresh_token");
                if ("refresh_token".equals(form.get("grant_type")) && refresh != null && refreshTokens.remove(refresh) != null) {
                    AccessToken token = login(LIFETIME_SECONDS);
                    status = 200;
                    reply.put("access_token", token.accessToken).put("expires_in", LIFETIME_SECONDS)
                            .put("refresh_token", token.refreshToken).put("token_type", "Bearer");
                } else {
                    status = 400;
                    reply.put("error", "invalid_grant").put("error_description", "invalid refresh token");
                }
            } else if (path.equals("/openchat/v1/openchats")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Long expiry = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
                if (expiry == null || expiry <= System.currentTimeMillis()) {
                    status = 401;
                    reply.put("message", "The access token expired");
                } else if (new JSONObject(bytes.toString("UTF-8")).optString("name").isEmpty()) {
                    status = 400;
                    reply.put("message", "The room needs a name");
                } else {
                    status = 200;
                    // Room ids count up from 1 in this server and the URL is built from the id,
                    // not issued by LINE.
                    int id = ++rooms;
                    reply.put("openChatId", id).put("url", "https://line.me/ti/g2/room" + id);
                }
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 400;
        }
        received.offer(path + " " + status);
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
