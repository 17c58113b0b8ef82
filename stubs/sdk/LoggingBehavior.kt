// Stands in for the Facebook SDK's LoggingBehavior.
package sdk

enum class LoggingBehavior {
    APP_EVENTS,
    INCLUDE_ACCESS_TOKENS
}
