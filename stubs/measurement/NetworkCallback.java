// Stands in for Play services measurement's network callback: told the result of an upload.
package measurement;

import java.util.Map;

public interface NetworkCallback {
    void onNetworkResult(String name, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
