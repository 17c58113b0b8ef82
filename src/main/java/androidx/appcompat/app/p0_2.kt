package androidx.appcompat.app

/** The app's global start-up state, published through AppConfigHolder. */
class p0_2 {
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Long = 0L
}
