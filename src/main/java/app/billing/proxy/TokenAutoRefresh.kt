package app.billing.proxy

/** Marks a [LineApiClientImpl] call that is made again after a token refresh when it gets HTTP 401. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TokenAutoRefresh
