/*
 * Failure callback that puts an unsent batch of entries back into the sink's buffer, ignoring the
 * error.
 */
package teldabex.events

class AppendLogsAction(val sink: LogSink, val logs: List<LogEntry>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        synchronized(sink.buffer) { sink.buffer.addAll(logs) }
    }
}
