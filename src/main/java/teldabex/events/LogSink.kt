/*
 * Each log call drains earlier unsent entries from the buffer, appends the new one and sends the
 * batch; on failure the batch goes back to the buffer.
 */
package teldabex.events

class LogSink(
    val apiProvider: () -> TeldabexApi?
) {
    val buffer = mutableListOf<LogEntry>()

    fun log(log: LogEntry) {
        val pendingLogs: MutableList<LogEntry> = ArrayList<LogEntry>()
        synchronized(buffer) {
            // With buffer [A, B], log(C) copies both out, empties the buffer and sends [A, B, C].
            pendingLogs.addAll(buffer)
            buffer.removeAll(pendingLogs)
        }
        pendingLogs.add(log)
        // When the provider returns null, nothing is sent and the drained entries are not put
        // back.
        val api = apiProvider()
        api?.send(
            logs = pendingLogs,
            onSuccess = EmptyAction,
            onFailure = AppendLogsAction(this, pendingLogs)
        )
    }
}
