package repository

/**
 * Hands a device token to the backend.
 */
interface TokenRepository {
    suspend fun sendToken(token: String)
}
