package datasource

import app.sdk.session.SessionState
import localstore.LocalStore

/**
 * Session data from the current session and the local store.
 */
class SessionDataSource(private val session: SessionState, private val store: LocalStore)
