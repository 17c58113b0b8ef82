package app.apk.signing;

import java.util.HashMap;
import java.util.Map;

/** The SDK's message table. */
public final class Messages {

    private final Map<String, String> table = new HashMap<>();

    public Messages() {
        table.put("FM_init_msg", "init has not succeeded");
    }

    public String getString(String key) {
        String text = table.get(key);
        return text != null ? text : key;
    }
}
