package teldabex.events

/**
 * Debug prints the SDK log to the console as well; Production only keeps it.
 */
enum class LogLevel {
    Debug,
    Production
}
