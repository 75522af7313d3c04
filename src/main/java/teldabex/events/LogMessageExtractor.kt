/*
 * Function object mapping a log entry to its message text.
 */
package teldabex.events

object LogMessageExtractor : (LogEntry) -> String {
    override fun invoke(log: LogEntry): String {
        return log.message
    }
}
