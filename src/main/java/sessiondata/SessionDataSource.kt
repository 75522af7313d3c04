package sessiondata

import di.SessionApi

/**
 * The session API as the data source of a session.
 */
internal class SessionDataSource(val api: SessionApi)
