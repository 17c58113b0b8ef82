// Stands in for the Facebook SDK's GraphMeRequestWithCacheCallback: the /me reply or its error.
package graph;

import com.facebook.FacebookException;

import org.json.JSONObject;

public interface ErrorLogger {
    void onMeResponse(JSONObject json);

    void logUnexpectedError(FacebookException error);
}
