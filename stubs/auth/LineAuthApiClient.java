// Stands in for the LINE SDK's authentication API client: the token endpoint's base and the refresh reply parser.
package auth;

import android.net.Uri;

import org.json.JSONObject;

import http.HttpClient;
import http.ResponseParser;
import token.RefreshTokenResult;

public final class LineAuthApiClient {
    /** {"access_token", "expires_in" (seconds), "refresh_token"} */
    public static final ResponseParser REFRESH_TOKEN_PARSER = body -> {
        JSONObject json = new JSONObject(body);
        return new RefreshTokenResult(json.getString("access_token"), json.optString("refresh_token", null),
                json.getLong("expires_in") * 1000L);
    };

    public final Uri apiBaseUri;
    public final HttpClient httpClient;

    public LineAuthApiClient(Uri apiBaseUri, HttpClient httpClient) {
        this.apiBaseUri = apiBaseUri;
        this.httpClient = httpClient;
    }
}
