/*
 * Drives a whole SDK run, with consent and active liveness off and the session's waiting flag on,
 * from the main screen through capture to COMPARE. It then checks that the verification call and
 * both completion calls reach the backend in that order. Finally, the success screen's button must
 * end the run with exactly one success result.
 */
package app.compare

import com.teldabex.sdk.R
import countdown.CountdownFragment
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import successscreen.SuccessScreenFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CompareFlowTest {
    private val run = SdkRun(Sessions.session(consent = false, active = false, waiting = true))

    @After
    fun tearDown() = run.finish()

    @Test
    fun completesTheIdentificationCountsDownAndTheSuccessScreenEndsInOnSuccess() {
        run.start { showStartScreen(false); showIdentificationWaitingScreen(false) }
        run.openMain()
        run.captureToCompare()
        run.waitForScreen<CountdownFragment>()
        // The main looper is advanced one second per poll so the countdown can elapse, and polling
        // stops once the success screen is current.
        SdkRun.waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); run.screen() is SuccessScreenFragment }
        assertEquals(
            listOf(
                "POST /api/v1/kyc-identifications/kyc-1/verification",
                "POST /api/v1/kyc-identifications/kyc-1/complete",
                "POST /api/v1/identity-verifications/iv-1/complete",
            ),
            run.backend.calls.filter { it.endsWith("/verification") || it.endsWith("/complete") },
        )
        run.click(R.id.success_button)
        run.returnMainResult()
        assertEquals(listOf("success:kyc-1"), run.results)
    }
}
