package teldabex.events

import app.sdk.session.SessionState
import di.SessionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends SDK log entries to the backend.
 */
interface TeldabexApi {
    fun send(logs: List<LogEntry>, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)
}

/**
 * Sends the entries' messages as events of the current identification, off the main thread.
 */
internal class EventsApi(private val api: SessionApi, private val session: SessionState) : TeldabexApi {
    override fun send(logs: List<LogEntry>, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                api.sendEvents(session.identificationId, logs.map(LogMessageExtractor))
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }
}
