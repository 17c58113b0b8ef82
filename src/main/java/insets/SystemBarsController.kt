package insets

import android.view.View
import android.view.Window
import systembars.SystemBarsImpl

/** WindowInsetsControllerCompat: the window's system bars controller. */
class SystemBarsController(window: Window, view: View) {
    val impl: Any = SystemBarsImpl(window)
}
