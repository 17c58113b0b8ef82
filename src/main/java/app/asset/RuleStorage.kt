package app.asset

import sdk.SdkConfig
import java.io.File

/** Where the model and its rule files are kept: `<filesDir>/facebook_ml/`. */
object RuleStorage {
    @JvmStatic
    fun directory(): File {
        val dir = File(SdkConfig.getApplicationContext().filesDir, "facebook_ml")
        dir.mkdirs()
        return dir
    }
}
