/*
 * Repository built from a SessionState and a SessionStorage; its coroutine context defaults to
 * Dispatchers.IO.
 */
package app.session

import app.sdk.session.SessionState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class SessionRepository(
    session: SessionState,
    val storage: SessionStorage,
    context: CoroutineContext = Dispatchers.IO,
)
