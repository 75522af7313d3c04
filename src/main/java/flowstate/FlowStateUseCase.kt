package flowstate

import app.sdk.session.SessionState
import flow.FlowStorage

/**
 * Reads the state of the verification flow for the current session.
 */
class FlowStateUseCase(private val session: SessionState, private val storage: FlowStorage)
