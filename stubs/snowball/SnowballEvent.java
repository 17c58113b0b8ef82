// Stands in for the Athena SDK's event: sent events are kept in memory, nothing leaves the device.
package snowball;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SnowballEvent {
    public static final List<SnowballEvent> sent = new ArrayList<>();

    public final String name;
    public final int appId;
    public Bundle params;

    public SnowballEvent(String name, int appId) {
        this.name = name;
        this.appId = appId;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void send() {
        synchronized (sent) {
            sent.add(this);
        }
    }
}
