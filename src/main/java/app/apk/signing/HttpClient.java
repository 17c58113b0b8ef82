/*
 * Sends form POSTs. sign adds the common fields and a signature, and request URL-encodes the
 * fields. request then tries the servers in order. post makes one exchange and turns its outcome
 * into an ApiResponse, ErrorResponse or ExceptionResponse. The server list is fixed in the
 * constructor.
 */
package app.apk.signing;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts the SDK's requests as forms. The meta-data com.openinstall.API_URL, when set, is the one
 * server; otherwise the named hosts are tried in turn until one replies.
 */
public final class HttpClient {

    /**
     * Kept in order; request moves on to the next entry only after a transport or parse failure.
     */
    private final List<String> servers = new ArrayList<>();

    public HttpClient(Context context) {
        Object url = ApkUtils.getMetaData(context, "com.openinstall.API_URL");
        if (url != null) {
            servers.add(String.valueOf(url));
        } else {
            // The LinkedHashSet drops a host listed in both arrays and keeps primary hosts ahead
            // of backups.
            LinkedHashSet<String> hosts = new LinkedHashSet<>();
            for (String host : ApkUtils.hostsPrimary) hosts.add("https://" + host);
            for (String host : ApkUtils.hostsBackup) hosts.add("https://" + host);
            servers.addAll(hosts);
        }
    }

    /** Adds the common fields (app key, package, time) and a SHA-256 signature of all fields and the app key. */
    public Map sign(Map<String, String> params) {
        // A TreeMap keeps the fields sorted by key; null values are dropped, so they are neither
        // sent nor signed.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) signed.put(entry.getKey(), entry.getValue());
        }
        InstallState environment = InstallState.INSTANCE;
        String appKey = String.valueOf(environment.appKey);
        signed.put("appKey", appKey);
        signed.put("pkg", environment.context.getPackageName());
        signed.put("ts", String.valueOf(System.currentTimeMillis()));
        // The signature is computed last, so it covers appKey, pkg and ts as well as the caller's
        // fields.
        signed.put("sign", signature(signed, appKey));
        return signed;
    }

    /** Hex SHA-256 of "k=v&" for each field in key order except "sign", then the app key. */
    public static String signature(Map<String, String> fields, String appKey) {
        StringBuilder text = new StringBuilder();
        // A new TreeMap gives key order even for an unsorted map: {b=2, a=1} with key K hashes
        // "a=1&b=2&K".
        for (Map.Entry<String, String> entry : new TreeMap<>(fields).entrySet()) {
            if (!entry.getKey().equals("sign")) text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.append(appKey).toString().getBytes(Charsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two hex digits, with negatives as unsigned (-1 gives "ff"), so the
            // result has 64 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // A digest or encoding failure is rethrown unchecked, so sign fails instead of sending
            // an unsigned form.
            throw new IllegalStateException(e);
        }
    }

    /** flag: false at every caller. */
    public Response request(String path, Map params, boolean flag) {
        StringBuilder form = new StringBuilder();
        try {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // The ampersand goes only between pairs, giving "a=1&b=2" with no trailing
                // separator.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure returns before any server is contacted.
            return new ExceptionResponse(e);
        }
        // With an empty server list the loop never runs and null is returned.
        Response response = null;
        for (String server : servers) {
            response = post(server + path, form.toString().getBytes(Charsets.UTF_8));
            // An ApiResponse or ErrorResponse stops the loop, so a non-200 status is not retried
            // elsewhere.
            if (!(response instanceof ExceptionResponse)) break;
        }
        return response;
    }

    private static Response post(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each server gets up to 5 s to connect and 5 s per read before it counts as failed.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Fixed-length mode sends a Content-Length header and streams the body without
            // buffering it again.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // A non-200 reply returns with its status message and its body is left unread.
            if (connection.getResponseCode() != 200) return new ErrorResponse(connection.getResponseMessage());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            // A 200 reply that is not a JSON object throws here and becomes an ExceptionResponse,
            // so the next server is tried.
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), Charsets.UTF_8));
            ApiResponse response = new ApiResponse();
            // optInt gives 0 when "code" is missing or not a number.
            response.code = json.optInt("code");
            // The isNull guards keep an absent field or a JSON null as Java null rather than the
            // text "null".
            if (!json.isNull("config")) response.config = json.optString("config", null);
            if (!json.isNull("body")) response.body = json.optString("body", null);
            if (!json.isNull("msg")) response.msg = json.optString("msg", null);
            return response;
        } catch (Exception e) {
            return new ExceptionResponse(e);
        } finally {
            // Runs on every path, including the early non-200 return.
            if (connection != null) connection.disconnect();
        }
    }
}
