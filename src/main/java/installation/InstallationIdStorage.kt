package installation

/**
 * Keeps the id that tells this installation apart; an empty id means none is saved yet.
 */
interface InstallationIdStorage {
    suspend fun get(): String
    suspend fun save(id: String)
}
