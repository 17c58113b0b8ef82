/*
 * Hides or shows system bars, and lets them reappear on swipe, through the window's insets
 * controller.
 */
package systembars

import android.view.Window
import android.view.WindowInsetsController

/** WindowInsetsControllerCompat's API 30 form, over the platform insets controller. */
class SystemBarsImpl(private val window: Window) {
    /**
     * When the window gives no controller, each method does nothing.
     */
    fun hide(types: Int) = window.insetsController?.hide(types)

    fun show(types: Int) = window.insetsController?.show(types)

    fun showTransientBarsBySwipe() {
        window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
