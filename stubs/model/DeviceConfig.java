// Stands in for the Athena SDK's device config: the device identity it reports.
package model;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceConfig {
    public String identity;
    public boolean identitySet;

    public String toJson() throws JSONException {
        return new JSONObject().put("identity", identity).put("identitySet", identitySet).toString();
    }
}
