// Stands in for Play services measurement's service side of an upload: keeps each result in memory.
package measurement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkHandler {
    /** "name status" of each result handled. */
    public final List<String> results = new CopyOnWriteArrayList<>();

    public void handleNetworkResult(String name, int status, Throwable error, byte[] body, Map<?, ?> headers) {
        results.add(name + " " + status);
    }
}
