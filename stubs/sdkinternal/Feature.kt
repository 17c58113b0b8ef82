// Stands in for the Facebook SDK's FeatureManager.Feature.
package sdkinternal

enum class Feature {
    OnDevicePostInstallEventProcessing,
    GPSARATriggers,
    GPSPACAProcessing
}
