package bundles

import android.os.Bundle

// A merged holder whose kind picks what it holds; kind 29 is the params Bundle of a camera-effect
// textures builder.
class TexturesBundle(kind: Int) {
    @JvmField
    var value: Any? = null

    init {
        when (kind) {
            29 -> value = Bundle()
        }
    }
}
