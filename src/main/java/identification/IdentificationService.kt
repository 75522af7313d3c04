/*
 * Turns an identification record from the session backend into an IdentificationResult for callers
 * of the identification use case. getStatus makes one backend call per invocation and branches on
 * the record's status. Pending and successful statuses map directly. A rejection must carry a
 * reason, which is logged and then converted one-to-one into the SDK's RejectedStatus. Any other
 * status falls back to pending. The service holds no state besides the injected API.
 */
package identification

import com.teldabex.sdk.api.identification.RejectedStatusResponse
import com.teldabex.sdk.api.identification.StatusResponse
import com.teldabex.sdk.usecase.identification.RejectedStatus
import di.SessionApi
import teldabex.events.TeldabexLogger

internal class IdentificationService(private val backendApi: SessionApi) : IdentificationUseCase {
    override suspend fun getStatus(id: String): IdentificationResult {
        // Errors from the backend call are not caught and propagate to the caller of
        // getStatus.
        val identification = backendApi.getIdentification(id)
        // The when is an expression whose value is returned as is, so every branch must build a
        // complete IdentificationResult.
        return when (identification.status) {
            // This branch and the final fallback both yield Pending, so callers cannot tell a real
            // pending record from an unrecognised status.
            StatusResponse.PendingIdentification -> IdentificationResult(IdentificationStatus.Pending)
            StatusResponse.Successful -> IdentificationResult(IdentificationStatus.Finished.Approved)
            StatusResponse.Rejected -> {
                // A Rejected status with a null statusReason throws NullPointerException from the
                // !! here, so the backend must always send a reason with a rejection.
                identification.statusReason!!.let { statusReason ->
                    TeldabexLogger.logMessage("Identification rejection status: ${statusReason.name}")
                    // The log line above records the backend's own enum name before mapping, so
                    // the logs show Miscellaneous even though callers receive MISCELLANEOUS.
                    IdentificationResult(
                        IdentificationStatus.Finished.Rejected(
                            when (statusReason) {
                                // The inner when is used as a value and has no else branch, so
                                // every RejectedStatusResponse constant must be listed, and a new
                                // constant there stops compilation until it is mapped here.
                                RejectedStatusResponse.MissingDocumentPhoto -> RejectedStatus.MissingDocumentPhoto
                                RejectedStatusResponse.DocumentNotAccepted -> RejectedStatus.DocumentNotAccepted
                                RejectedStatusResponse.DataNotMatch -> RejectedStatus.DataNotMatch
                                RejectedStatusResponse.Sanctioned -> RejectedStatus.Sanctioned
                                RejectedStatusResponse.MissingPersonPhoto -> RejectedStatus.MissingPersonPhoto
                                RejectedStatusResponse.FacesNotMatch -> RejectedStatus.FacesNotMatch
                                RejectedStatusResponse.PoorPhotoQuality -> RejectedStatus.PoorPhotoQuality
                                RejectedStatusResponse.PoorPhotoLighting -> RejectedStatus.PoorPhotoLighting
                                // This is the only pair whose names differ, in letter case alone.
                                RejectedStatusResponse.Miscellaneous -> RejectedStatus.MISCELLANEOUS
                                RejectedStatusResponse.PossibleFraudAttempt -> RejectedStatus.PossibleFraudAttempt
                                RejectedStatusResponse.UnrelatedPhotoSubmit -> RejectedStatus.UnrelatedPhotoSubmit
                                RejectedStatusResponse.MoreThanOnePerson -> RejectedStatus.MoreThanOnePerson
                                RejectedStatusResponse.ProhibitedCountryOrState -> RejectedStatus.ProhibitedCountryOrState
                                RejectedStatusResponse.DocumentIsExpired -> RejectedStatus.DocumentIsExpired
                                RejectedStatusResponse.DocumentWithNonLatinCharacters -> RejectedStatus.DocumentWithNonLatinCharacters
                                RejectedStatusResponse.PartOfDocumentIsCovered -> RejectedStatus.PartOfDocumentIsCovered
                                RejectedStatusResponse.PartOfFaceIsCovered -> RejectedStatus.PartOfFaceIsCovered
                                RejectedStatusResponse.UnderagePerson -> RejectedStatus.UnderagePerson
                                RejectedStatusResponse.ProhibitedNationality -> RejectedStatus.ProhibitedNationality
                                RejectedStatusResponse.DuplicatedInfo -> RejectedStatus.DuplicatedInfo
                                RejectedStatusResponse.FacePhotoUploadFormat -> RejectedStatus.FacePhotoUploadFormat
                                RejectedStatusResponse.TransferToVideoCall -> RejectedStatus.TransferToVideoCall
                                RejectedStatusResponse.Unfinished -> RejectedStatus.Unfinished
                                // Processing, Unfinished and the Identified reasons still arrive
                                // as rejection reasons and are reported as Finished.Rejected, not
                                // Pending.
                                RejectedStatusResponse.Processing -> RejectedStatus.Processing
                                RejectedStatusResponse.AutomaticallyIdentified -> RejectedStatus.AutomaticallyIdentified
                                RejectedStatusResponse.ManuallyIdentified -> RejectedStatus.ManuallyIdentified
                            }
                        )
                    )
                }
            }
            else /* null or any other status */ -> IdentificationResult(IdentificationStatus.Pending)
        }
    }
}
