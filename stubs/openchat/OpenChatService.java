// Stands in for the LINE SDK's talk API client: where its calls go and how they are authorised and read.
package openchat;

import android.net.Uri;

import com.linecorp.linesdk.openchat.OpenChatRoomInfo;

import java.util.Collections;
import java.util.Map;

import http.HttpClient;
import http.ResponseParser;
import tokens.AccessToken;

public final class OpenChatService {
    /** A created room's reply: {"openChatId", "url"}. */
    public static final ResponseParser responseParser = body -> {
        org.json.JSONObject json = new org.json.JSONObject(body);
        return new OpenChatRoomInfo(json.getString("openChatId"), json.getString("url"));
    };

    public final Uri baseUri;
    public final HttpClient httpClient;

    public OpenChatService(Uri baseUri, HttpClient httpClient) {
        this.baseUri = baseUri;
        this.httpClient = httpClient;
    }

    public static Map<String, String> headersFor(AccessToken token) {
        return Collections.singletonMap("Authorization", "Bearer " + token.accessToken);
    }
}
