/*
 * Opens the terms screen from the start screen and checks both answers: agreeing goes on to the
 * document capture instructions, while declining ends the run with a CANCELED failure for kyc-1.
 */
package terms

import app.instructions.CaptureInstructionsFragment
import com.teldabex.sdk.R
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsFragmentTest {
    private val run = SdkRun(Sessions.passport())

    @After
    fun tearDown() = run.finish()

    private fun openTerms() {
        run.start()
        run.openMain()
        // The start screen is shown here, because start is called without turning it off.
        run.waitForScreen<app.startscreen.StartScreenFragment>()
        run.click(R.id.next_button)
        run.waitForScreen<TermsFragment>()
    }

    @Test
    fun agreeingMovesOnToTheDocument() {
        openTerms()
        run.click(R.id.terms_agree)
        run.waitForScreen<CaptureInstructionsFragment>()
    }

    @Test
    fun decliningEndsWithCanceled() {
        openTerms()
        run.click(R.id.terms_decline)
        // Hands the main activity's result to the host, which records it as "failure:id:code".
        run.returnMainResult()
        assertEquals(listOf("failure:kyc-1:CANCELED"), run.results)
    }
}
