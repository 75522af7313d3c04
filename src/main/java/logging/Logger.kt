/*
 * Filters messages by level and hands the ones that pass to the subclass's log.
 */
package logging

abstract class Logger(
    private var level: LogLevel = LogLevel.INFO
) {

    abstract fun log(level: LogLevel, msg: String)

    fun isLevelEnabled(lvl: LogLevel): Boolean {
        // Passes when the message level's ordinal is at least the configured level's ordinal.
        return level.ordinal <= lvl.ordinal
    }

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

    /**
     * The lambda runs only when the level passes, so skipped messages are never built.
     */
    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isLevelEnabled(lvl)) {
            logIfEnabled(lvl, msg())
        }
    }

    private fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) {
            log(lvl, msg)
        }
    }

    private fun isLoggable(lvl: LogLevel): Boolean {
        return level.ordinal <= lvl.ordinal
    }
}
