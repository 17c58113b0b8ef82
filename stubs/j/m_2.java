// Stands in for AppCompat's MenuItemImpl (merged under this name).
package j;

import android.view.MenuItem;

public abstract class m_2 implements MenuItem {
}
