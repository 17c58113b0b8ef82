// Stands in for the AppsFlyer SDK's conversion-data listener.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
