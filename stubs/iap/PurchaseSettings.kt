// Stands in for the Facebook SDK's in-app-purchase settings; without fetched app settings implicit purchase logging is off.
package iap

object PurchaseSettings {
    @JvmStatic
    fun isImplicitPurchaseLoggingEnabled(): Boolean = false
}
