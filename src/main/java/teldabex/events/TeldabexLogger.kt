/*
 * Process-wide logger: every message is appended to the in-memory logs list and printed to
 * standard output while level is Debug, but only SdkEvent entries are also forwarded to the sink
 * for sending.
 */
package teldabex.events

import java.io.PrintWriter
import java.io.StringWriter

internal object TeldabexLogger {

    /**
     * Reads api on each call, so assigning api later makes subsequent sends use it.
     */
    private object ApiProvider : () -> TeldabexApi? {
        override fun invoke(): TeldabexApi? = api
    }

    var api: TeldabexApi? = null
    var level = LogLevel.Debug
    val sink = LogSink(ApiProvider)
    val logs = mutableListOf<LogEntry>()

    fun log(event: SdkEvent) {
        val log = LogEntry(event.label)
        logs.add(log)
        sink.log(log)
        printDebug(event.label)
    }

    fun logMessage(message: String) {
        logs.add(LogEntry(message))
        printDebug(message)
    }

    fun logError(error: Throwable, message: String?) {
        // The optional message is recorded as its own entry before the stack trace.
        message?.run(::logMessage)
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        error.printStackTrace(printWriter)
        logs.add(LogEntry(stringWriter.toString()))
        printDebug(stringWriter.toString())
    }

    private fun printDebug(message: String) {
        if (this.level == LogLevel.Debug) {
            println("TELDABEX SDK: $message")
        }
    }
}
