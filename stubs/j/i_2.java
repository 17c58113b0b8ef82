// Stands in for AppCompat's MenuBuilder.Callback (merged under this name).
package j;

import android.view.MenuItem;

public interface i_2 {
    boolean k(k_2 menu, MenuItem item);

    void i(k_2 menu);
}
