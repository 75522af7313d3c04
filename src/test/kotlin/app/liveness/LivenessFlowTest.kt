/*
 * Runs the SDK from the host start to COMPARE with active or passive liveness, then checks the
 * liveness backend calls and the stored uploads. toCompare must run first in each test, because it
 * creates the run that tearDown finishes.
 */
package app.liveness

import android.util.Base64
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.CameraFeed

/** The face step from the host start, one single-sided document photographed on the way, to COMPARE. */
@RunWith(RobolectricTestRunner::class)
class LivenessFlowTest {
    private lateinit var run: SdkRun

    @After
    fun tearDown() = run.finish()

    private fun toCompare(active: Boolean, refuseRecord: Boolean = false) {
        run = SdkRun(Sessions.session(consent = false, active = active))
        // Only the next liveness record upload fails with 400, so the scan is repeated and the
        // second record is accepted.
        if (refuseRecord) run.backend.failNext("/liveness", 400)
        run.start { showStartScreen(false); showSelfieWithDocumentScreen(false) }
        run.openMain()
        run.captureToCompare()
    }

    private fun stored(kind: String) = run.backend.stored(run.backend.kycIds.single(), kind).map { it.json.asJsonObject }

    /**
     * Uploaded images must equal the camera feed's bytes, base64-encoded without line breaks.
     */
    private fun picture() = Base64.encodeToString(CameraFeed.image, Base64.NO_WRAP)

    /**
     * The expected order is license, session token, one record POST per attempt, then a single
     * audit-images POST, so a refused attempt sends no audit images.
     */
    private fun livenessCalls(records: Int) = listOf("GET /api/v1/liveness/license", "GET /api/v1/liveness/session-token") +
        List(records) { "POST /api/v1/kyc-identifications/kyc-1/liveness" } + "POST /api/v1/kyc-identifications/kyc-1/liveness/audit-images"

    @Test
    fun activeScanIsUploadedAndTheFlowMovesOn() {
        toCompare(active = true)
        assertEquals(livenessCalls(records = 1), run.backend.calls.filter { "/liveness" in it })
        assertEquals(picture(), stored("livenessRecord").single().get("faceScanBase64").asString)
        assertEquals(picture(), stored("auditImages").single().getAsJsonArray("auditImagesBase64").single().asString)
    }

    @Test
    fun refusedUploadIsScannedAgain() {
        toCompare(active = true, refuseRecord = true)
        assertEquals(livenessCalls(records = 2), run.backend.calls.filter { "/liveness" in it })
        // There are two record calls but only one stored record, because the refused call stores
        // nothing.
        assertEquals(1, stored("livenessRecord").size)
    }

    @Test
    fun passiveSelfieIsUploadedAndTheFlowMovesOn() {
        toCompare(active = false)
        assertEquals(picture(), stored("media").single().get("imageBase64").asString)
    }
}
