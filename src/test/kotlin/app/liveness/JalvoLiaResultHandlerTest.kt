/*
 * Feeds scan session results to JalvoLiaResultHandler and records every upload, scan callback and
 * flow callback in one ordered event list. The handler is wired to a real view model, API service
 * and use case, but with a fake upload client and a SessionApi proxy that throws on any call. The
 * shared SessionState supplies the identification id that uploads are filed under.
 */
package app.liveness

import android.os.Looper
import app.jalvolia.ActiveLivenessCheckUseCase
import app.jalvolia.AuditImagesRequest
import app.jalvolia.JalvoLiaApiService
import app.jalvolia.LivenessClient
import app.jalvolia.LivenessRecordRequest
import app.sdk.session.SessionState
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.teldabex.sdk.error.BadRequestException
import di.SessionApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.lang.reflect.Proxy

/** How a scan session's result ends: uploaded and succeeded, retried, or handed to the flow. */
@RunWith(RobolectricTestRunner::class)
class JalvoLiaResultHandlerTest {
    private val events = mutableListOf<Any>()
    /**
     * When set, the next record upload throws this instead of recording, which drives the failure
     * paths.
     */
    private var refusal: Exception? = null
    private val client = object : LivenessClient {
        override suspend fun uploadRecord(identificationId: String, record: LivenessRecordRequest) {
            refusal?.let { throw it }
            events.add("record ${record.faceScanBase64} of ${record.sessionId} under $identificationId")
        }

        override suspend fun uploadAuditImages(identificationId: String, auditImages: AuditImagesRequest) {
            events.add("audit images ${auditImages.auditImagesBase64}")
        }
    }
    /**
     * Any call made through this proxy throws, since no case here expects SessionApi to be used.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionApi::class.java)) { _, _, _ -> error("not called") } as SessionApi
    private val handler = JalvoLiaResultHandler(
        LivenessViewModel(JalvoLiaApiService(api, ActiveLivenessCheckUseCase(SessionState, client))),
        onSuccess = { events.add("next step") },
        onFailure = { events.add(it) },
    )
    private val scan = object : JalvoLiaFaceScanResultCallback {
        override fun succeed() { events.add("scan succeeds") }
        override fun retry() { events.add("scan retries") }
    }

    private fun handle(status: JalvoLiaSessionStatus) {
        // Every result has the same session id, face scan and audit image, so only the status
        // differs between calls; idling the main looper then runs whatever the handler posted
        // before the asserts.
        handler.handleResult(JalvoLiaSessionResult(status, "s-1", "face", arrayOf("audit"), arrayOf("low")), scan)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun completedScanIsUploadedThenSucceedsOnce() {
        SessionState.identificationId = "kyc-7"
        handle(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY)
        handle(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY)
        val upload = listOf("record face of s-1 under kyc-7", "audit images [audit]")
        // The second completed result uploads again but produces no second succeed or next step,
        // so the events read upload, scan succeeds, next step, upload.
        assertEquals(upload + "scan succeeds" + "next step" + upload, events)
    }

    @Test
    fun failedUploadAsksTheScanToRetry() {
        refusal = BadRequestException()
        handle(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY)
        refusal = IOException("no network")
        handle(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY)
        assertEquals(
            listOf("scan retries", LivenessUploadError.BadRequestError, "scan retries", LivenessUploadError.UnknownError),
            events,
        )
    }

    @Test
    fun endedSessionsGoToTheFlowWithoutUpload() {
        val ended = JalvoLiaSessionStatus.values().filter { it != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY }
        ended.forEach(::handle)
        assertEquals(
            ended.flatMap {
                // Every status other than success retries the scan and reports an InternalSdkError
                // carrying that status, except USER_CANCELLED, which reports UnknownError; no
                // upload events appear.
                listOf("scan retries", if (it == JalvoLiaSessionStatus.USER_CANCELLED) LivenessUploadError.UnknownError else LivenessUploadError.InternalSdkError(it))
            },
            events,
        )
    }
}
