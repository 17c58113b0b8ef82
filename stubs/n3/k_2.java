// Stands in for the Facebook SDK's AppEventsLoggerImpl (merged under this name): events are kept in memory, nothing is sent.
package n3;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    public final Context context;
    public final String applicationId;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public k_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs an event with its parameters. */
    public void g(String eventName, Bundle parameters) {
        events.add(Pair.create(eventName, parameters));
    }
}
