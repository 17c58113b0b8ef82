// Stands in for the install-attribution server: answers the SDK's requests on 127.0.0.1.
package app.apk.signing;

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
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Checks each form's signature (else 403) and answers from what was posted: /init with the
 * config, /install with the channel (the APK payload "aI") and the bound data (the clipboard
 * text "pbT", else the referrer "gR"), and the reports (/stats/wakeup, /stats/events,
 * /share/report) with their own fields. Every request is kept in received as "path {fields}".
 */
public final class AttributionServer {

    public final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    private AttributionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 takes a free port. */
    public static AttributionServer start(int port) throws IOException {
        return new AttributionServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        for (String field : bytes.toString("UTF-8").split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        received.offer(path + " " + new JSONObject(form));
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            if (!HttpClient.signature(form, form.get("appKey")).equals(form.get("sign"))) {
                status = 403;
            } else if (path.equals("/init")) {
                reply.put("code", 0).put("config", new JSONObject().put("wakeupStatsEnabled", true).toString());
            } else if (path.equals("/install")) {
                String payload = form.get("aI");
                String channel = payload == null || payload.isEmpty() ? null : new String(Base64.getUrlDecoder().decode(payload), "UTF-8");
                String bind = form.containsKey("pbT") ? form.get("pbT") : form.get("gR");
                reply.put("code", 0).put("body", new JSONObject().put("channelCode", channel).put("bind", bind).toString());
            } else if (path.equals("/stats/wakeup") || path.equals("/stats/events") || path.equals("/share/report")) {
                reply.put("code", 0).put("body", new JSONObject(form).toString());
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 500;
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
