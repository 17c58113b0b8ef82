package app.config;

import org.json.JSONObject;

/**
 * Config object serialised under {@code global_config}.
 */
public class GlobalConfig {
    public Object toJson() {
        return new JSONObject();
    }
}
