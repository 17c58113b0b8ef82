// Stands in for the Facebook SDK's Utility (merged under this name): an https Uri with the parameters as its query.
package f4;

import android.net.Uri;
import android.os.Bundle;

public class k0_2 {

    public static Uri a(String authority, String path, Bundle parameters) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value != null) {
                builder.appendQueryParameter(key, value.toString());
            }
        }
        return builder.build();
    }
}
