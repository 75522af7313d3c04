package flowsync

import app.sdk.session.SessionState
import app.session.SessionStorage
import flow.FlowStorage

/**
 * Keeps the stored flow state in step with the session and its stored data.
 */
class FlowSyncUseCase(
    private val session: SessionState,
    private val sessionStorage: SessionStorage,
    private val flowStorage: FlowStorage,
)
