// Stands in for the Facebook SDK's AccessTokenAppIdPair: the app an event is logged for.
package appevents

data class AccessTokenAppId(val accessTokenString: String?, val applicationId: String)
