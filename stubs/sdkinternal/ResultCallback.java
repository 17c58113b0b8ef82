// Stands in for the Facebook SDK's CallbackManagerImpl.Callback: handles the result of one request code.
package sdkinternal;

import android.content.Intent;

public interface ResultCallback {
    void onResult(Intent data, int resultCode);
}
