/*
 * Sealed set of five singleton status objects, Serializable so that a status can be stored or
 * passed in serialized form.
 */
package app.session

import java.io.Serializable

sealed class SessionStatus : Serializable {
    object DocumentFront : SessionStatus()
    object DocumentBack : SessionStatus()
    object Mrz : SessionStatus()
    object Selfie : SessionStatus()
    object ProofOfAddress : SessionStatus()
}
