package identification

/**
 * Asks the backend where an identification stands; [IdentificationService] answers it.
 */
interface IdentificationUseCase {
    /**
     * Suspends for the backend call; a Pending result is not final.
     */
    suspend fun getStatus(id: String): IdentificationResult
}
