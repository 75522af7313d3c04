package dataapi

/**
 * Registers a path with the backend.
 */
internal interface DataApi {
    suspend fun register(path: String)
}
