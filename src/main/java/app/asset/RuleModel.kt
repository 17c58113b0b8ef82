package app.asset

/**
 * The on-device model's weights, keyed by the names [keyMapping] gives the stored ones.
 * Building one fails when a weight the model needs is missing.
 */
class RuleModel(val weights: Map<String, FloatTensor>) {
    init {
        for (name in keyMapping.values) {
            requireNotNull(weights[name]) { "missing weight $name" }
        }
    }

    companion object {
        /** Stored weight name to model weight name. */
        val keyMapping: Map<String, String?> = mapOf(
            "embedding.weight" to "embed.weight",
            "dense1.weight" to "fc1.weight",
            "dense2.weight" to "fc2.weight",
            "dense3.weight" to "fc3.weight",
            "dense1.bias" to "fc1.bias",
            "dense2.bias" to "fc2.bias",
            "dense3.bias" to "fc3.bias"
        )
    }
}
