/*
 * Holds one process-wide, nullable config reference, exposed to Java as static accessors.
 */
package appconfig

import androidx.appcompat.app.p0_2

object AppConfigHolder {
    @JvmStatic
    var config: p0_2? = null
}
