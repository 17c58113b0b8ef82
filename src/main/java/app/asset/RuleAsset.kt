package app.asset

import java.io.File

/**
 * Describes one rule asset and tracks its rule file and loaded model.
 */
class RuleAsset(
    useCase: String,
    assetUri: String,
    /** Where the rule file is downloaded from when it is missing on disk. */
    val ruleUri: String?,
    /** Part of the rule file name: `<useCase>_<versionId>_rule`. */
    val versionId: Int,
    val values: FloatArray?
) {
    /**
     * Combined with versionId by SlaveRuleLoader to name the rule file on disk.
     */
    val useCase = useCase
    val assetUri = assetUri
    /** Rule file on disk; null until resolved. */
    var ruleFile: File? = null
    /** Model attached together with [ruleFile]. */
    var model: RuleModel? = null
    /** Optional callback run once [ruleFile] and [model] are set. */
    var onReady: Runnable? = null
}
