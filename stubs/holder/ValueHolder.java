// Stands in for the Athena SDK's config holder: one device config and its serialised form.
package holder;

import model.DeviceConfig;

import org.json.JSONException;

public final class ValueHolder {
    public final DeviceConfig value = new DeviceConfig();

    public String serialize() throws JSONException {
        return value.toJson();
    }
}
