package media

import android.util.Base64
import app.sdk.session.SessionState

/**
 * Uploads a captured image, such as the passive liveness selfie, under the session's
 * identification.
 */
class MediaUseCase(
    private val session: SessionState,
    private val mediaApi: MediaApi,
) {

    suspend fun upload(image: ByteArray) {
        // Runs on the caller's dispatcher; NO_WRAP keeps the base64 free of line breaks.
        mediaApi.uploadMedia(session.identificationId, MediaRequest(Base64.encodeToString(image, Base64.NO_WRAP)))
    }
}
