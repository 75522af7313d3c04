package identification

import com.teldabex.sdk.usecase.identification.RejectedStatus

/**
 * Where an identification stands: still pending, or finished with an approval or a rejection.
 */
sealed class IdentificationStatus {
    object Pending : IdentificationStatus()

    /**
     * Finished is sealed, so a when can tell approval from rejection exhaustively.
     */
    sealed class Finished : IdentificationStatus() {
        object Approved : Finished()
        data class Rejected(val status: RejectedStatus) : Finished()
    }
}
