package logging

/**
 * Levels in increasing severity; Logger compares them by declaration order.
 */
enum class LogLevel {
    /**
     * Keep NONE last, because declaration order is what Logger compares.
     */
    DEBUG,
    INFO,
    ERROR,
    NONE
}
