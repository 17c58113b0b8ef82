// Stands in for a listener handed a map when it is ready (its library is not identified).
package provider;

import java.util.HashMap;

public interface ItemListener {
    void onMapReady(HashMap<?, ?> map);
}
