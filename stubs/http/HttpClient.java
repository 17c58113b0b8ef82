// Stands in for the LINE SDK's ChannelServiceHttpClient: JSON and form POSTs, replies read into ApiResponse.
package http;

import android.net.Uri;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import lineapi.ApiResponse;

public final class HttpClient {
    /** Reads an error reply's message: its "error_description", else "message", else the body. */
    public final ResponseParser responseOptions = body -> {
        try {
            org.json.JSONObject json = new org.json.JSONObject(body);
            return json.optString("error_description", json.optString("message", body));
        } catch (org.json.JSONException e) {
            return body;
        }
    };

    public HttpURLConnection openPostConnection(Uri uri, int contentLength) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        connection.setFixedLengthStreamingMode(contentLength);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
    }

    public static void setHeaders(HttpURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /** 2xx: the parsed body; else SERVER_ERROR with the status and message; an unreadable body is INTERNAL_ERROR. */
    public static ApiResponse readResponse(HttpURLConnection connection, ResponseParser parser, ResponseParser errorParser)
            throws IOException {
        int code = connection.getResponseCode();
        boolean ok = code / 100 == 2;
        String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
        try {
            return ok ? ApiResponse.createAsSuccess(parser.parse(body))
                    : ApiResponse.createAsError(LineApiResponseCode.SERVER_ERROR, new LineApiError(code, (String) errorParser.parse(body)));
        } catch (Exception e) {
            return ApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR, new LineApiError(e));
        }
    }

    /** A form POST; a failed connection is NETWORK_ERROR. */
    public ApiResponse post(Uri uri, Map<String, String> params, ResponseParser parser) {
        StringBuilder form = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            byte[] bytes = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = openPostConnection(uri, bytes.length);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            return readResponse(connection, parser, responseOptions);
        } catch (IOException e) {
            return ApiResponse.createAsError(LineApiResponseCode.NETWORK_ERROR, new LineApiError(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
