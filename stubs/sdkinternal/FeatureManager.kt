// Stands in for the Facebook SDK's FeatureManager: features are on only when turned on here, as no gatekeeper server is reached.
package sdkinternal

import java.util.concurrent.CopyOnWriteArraySet

object FeatureManager {
    @JvmField
    val enabledFeatures: MutableSet<Feature> = CopyOnWriteArraySet()

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = feature in enabledFeatures
}
