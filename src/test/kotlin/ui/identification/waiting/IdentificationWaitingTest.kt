/*
 * Runs a session up to the identification waiting page and checks the result page each status
 * leads to. toResult passes the statuses to the backend as a JSON list that it answers in turn
 * once the KYC step is completed, keeping the last one. It then idles the main looper until the
 * result page shows. The tests then check its texts, the result sent to the host, and which
 * sessions were completed.
 */
package ui.identification.waiting

import android.widget.TextView
import app.verification.viewmodel.IdentificationResultFragment
import com.teldabex.sdk.R
import documentselect.DocumentSelectFragment
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IdentificationWaitingTest {
    private lateinit var run: SdkRun

    @After
    fun tearDown() = run.finish()

    /** Runs to the waiting page, the stand-in answering [statuses] in turn, until the result page shows. */
    private fun toResult(vararg statuses: String, failFirstPoll: Boolean = false) {
        val documents = """[{"name": "Passport", "parts": [{"name": "Front"}]}, {"name": "IdCard", "parts": [{"name": "Front"}]}]"""
        // joinToString wraps the statuses in brackets, so two statuses become a JSON array of two
        // objects.
        run = SdkRun(Sessions.session(documents, consent = false, active = false, status = statuses.joinToString(",", "[", "]")))
        // The first status poll fails with 500, so the page has to keep polling through it.
        if (failFirstPoll) run.backend.failNext("/kyc-identifications/kyc-1")
        run.start { showStartScreen(false) }
        run.openMain()
        run.captureToCompare()
        run.waitForScreen<IdentificationWaitingFragment>()
        // Each check idles the main looper for one second, so the delays between polls can pass.
        SdkRun.waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); run.screen() is IdentificationResultFragment }
    }

    private fun texts() = listOf(R.id.resultTitle, R.id.resultSubTitle, R.id.resultButton).map { run.view<TextView>(it).text.toString() }

    private fun strings(vararg ids: Int) = ids.map { run.app.getString(it) }

    @Test
    fun pollsThroughFailuresUntilApprovedAndTheResultEndsInOnSuccess() {
        toResult("""{"status": "PendingIdentification"}""", """{"status": "Successful"}""", failFirstPoll = true)
        // Three polls: the failed one, which the backend still logs, then PendingIdentification,
        // then Successful.
        assertEquals(3, run.backend.calls.count { it == "GET /api/v1/kyc-identifications/kyc-1" })
        assertEquals(strings(R.string.resultTitle, R.string.resultSubTitle), texts().take(2))
        run.click(R.id.resultButton)
        run.returnMainResult()
        assertEquals(listOf("success:kyc-1"), run.results)
        // Success completes the identity verification session iv-1.
        assertEquals(setOf("iv-1"), run.backend.completedSessions)
    }

    @Test
    fun rejectionAllowingRetryRestartsAtDocumentSelection() {
        toResult("""{"status": "Rejected", "statusReason": "DataNotMatch"}""")
        assertEquals(strings(R.string.dataNotMatchFailureTitle, R.string.dataNotMatchFailureMessage, R.string.resultTryAgain), texts())
        run.click(R.id.resultButton)
        run.returnMainResult()
        run.openMain()
        run.waitForScreen<DocumentSelectFragment>()
        // The restart comes back to document selection with IS_RESTART set on the intent.
        assertTrue(run.main!!.get().intent.getBooleanExtra("IS_RESTART", false))
        // A retry creates a second KYC identification, kyc-2.
        assertEquals(listOf("kyc-1", "kyc-2"), run.backend.kycIds)
        // A restart reports nothing to the host and completes no session.
        assertEquals(emptySet<String>(), run.backend.completedSessions)
        assertEquals(emptyList<String>(), run.results)
    }

    @Test
    fun rejectionWithoutRetryEndsInCanceled() {
        toResult("""{"status": "Rejected", "statusReason": "Sanctioned"}""")
        assertEquals(strings(R.string.sanctionedFailureTitle, R.string.sanctionedFailureMessage, R.string.resultClose), texts())
        run.click(R.id.resultButton)
        run.returnMainResult()
        assertEquals(listOf("failure:kyc-1:CANCELED"), run.results)
        // Unlike a retry, this rejection still completes iv-1 before ending with CANCELED.
        assertEquals(setOf("iv-1"), run.backend.completedSessions)
    }
}
