/*
 * Implements the token repository by passing each token straight to the session API.
 */
package session

import di.SessionApi
import repository.TokenRepository

internal class SessionApiSource(
    val api: SessionApi,
) : TokenRepository {
    override suspend fun sendToken(token: String) {
        api.submitToken(token)
    }
}
