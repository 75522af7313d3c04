package app.session

import java.io.Serializable

/**
 * Serializable so a status can be put in a Bundle or Intent; each case is an object, so compare
 * with == or when.
 */
sealed class SessionStatus : Serializable {
    object Idle : SessionStatus()
    object Active : SessionStatus()
    object Pending : SessionStatus()
    object Closed : SessionStatus()
    object Expired : SessionStatus()
}
