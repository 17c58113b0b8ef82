package app.apk.signing;

import org.json.JSONException;
import org.json.JSONObject;

/** A stats event: type 1 is a session's length, type 2 a registration. reported: send it soon. */
public final class SessionEvent {

    public final int type;
    public final Object name;
    public final long timeMs;
    public final long durationSec;
    public final Object extra;
    public boolean reported;

    public SessionEvent(int type, Object name, long timeMs, long durationSec, Object extra) {
        this.type = type;
        this.name = name;
        this.timeMs = timeMs;
        this.durationSec = durationSec;
        this.extra = extra;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("t", type).put("n", name).put("tm", timeMs).put("d", durationSec).put("x", extra);
    }
}
