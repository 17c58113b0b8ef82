package app.apk.signing;

import org.json.JSONException;
import org.json.JSONObject;

/** The server-sent config, from the config of an ApiResponse. */
public final class Config {

    public volatile JSONObject values = new JSONObject();

    /** Wake-up reports are on unless the server turns them off. */
    public static boolean isWakeupStatsEnabled(JSONObject values) {
        return values.optBoolean("wakeupStatsEnabled", true);
    }

    public void update(String json) {
        try {
            values = new JSONObject(json);
        } catch (JSONException e) {
            if (ApkUtils.debugEnabled) ApkUtils.logWarn("bad config: %s", json);
        }
    }
}
