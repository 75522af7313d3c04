package record

import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.upload.RecordUploadException
import di.SessionApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import recording.RecorderHolder
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger

/**
 * Stops the screen recording and uploads its file for the session's identification. A missing
 * recording is logged and skipped; a failed upload throws [RecordUploadException].
 */
internal class RecordUploadUseCase(private val api: SessionApi) {

    suspend operator fun invoke(): Unit = withContext(Dispatchers.IO) {
        val recorder = RecorderHolder.recorder
        // Cleared before stopping, so the recorder is stopped at most once even if this runs
        // again.
        RecorderHolder.recorder = null
        val file = recorder?.stop()
        // An empty file counts as missing, and nothing is uploaded.
        if (file == null || file.length() == 0L) {
            TeldabexLogger.log(SdkEvent.RecordingNotFound)
            return@withContext
        }
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("video/mp4".toMediaType()))
        try {
            api.uploadRecording(SessionState.identificationId, part)
        } catch (e: Exception) {
            // Cancellation is rethrown as is, so the coroutine ends as cancelled and is not
            // reported as an upload failure.
            if (e is CancellationException) throw e
            throw RecordUploadException(e)
        }
        TeldabexLogger.log(SdkEvent.RecordingUploadSuccess)
    }
}
