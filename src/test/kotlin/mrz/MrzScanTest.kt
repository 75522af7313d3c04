/*
 * Drives the MRZ path for a two-sided id card with optional NFC. A photo whose text holds no MRZ
 * sends the user back to the instructions and then to the live scan, which reads its frames' text
 * from TextFeed. A recognition error shows the failure result and continue returns to scanning;
 * the first MRZ shows success, stores the text and leads to the NFC prompt. TextFeed is shared, so
 * teardown resets it.
 */
package mrz

import android.widget.TextView
import app.instructions.CaptureInstructionsFragment
import app.nfc2.NfcPromptFragment
import app.sdk.session.SessionState
import com.teldabex.sdk.R
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import photo.PhotoFragment
import standin.CameraFeed
import standin.TextFeed
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MrzScanTest {
    private val run = SdkRun(Sessions.session(
        documents = """[{"name": "IdCard", "parts": [{"name": "Front"}, {"name": "Back"}]}]""",
        consent = false, active = false, nfc = "Optional",
    ))
    private val td1 = listOf("I<UTOD231458907<<<<<<<<<<<<<<<", "7408122F1204159UTO<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<")

    @After
    fun tearDown() {
        TextFeed.lines = emptyList()
        TextFeed.error = null
        run.finish()
    }

    private fun text(id: Int) = run.view<TextView>(id).text.toString()

    @Test
    fun theScanEndsAtTheFirstMrzAndAFailureGoesBackToScanning() {
        // A plain 16 by 16 JPEG serves as the camera picture; what matters is the text TextFeed
        // returns.
        CameraFeed.image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        TextFeed.lines = listOf("REPUBLIC OF UTOPIA", "NOT<AN<MRZ<<<<<<<<<<<<<<<<<<<")
        run.start { showStartScreen(false) }
        run.openMain()
        run.waitForScreen<CaptureInstructionsFragment>()
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PhotoFragment>()
        // The photo's recognised text holds no MRZ, so the instructions come back under the error
        // title.
        run.takePhoto()
        SdkRun.waitFor { run.screen() is CaptureInstructionsFragment }
        assertEquals(run.app.getString(R.string.instructions_header_title_error), text(R.id.instructions_title))
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<MrzScanFragment>()

        // Frames come every 100 ms; text that is no MRZ keeps the scan going.
        repeat(10) { Thread.sleep(50); SdkRun.idle() }
        assertTrue(run.screen() is MrzScanFragment)

        TextFeed.error = IllegalStateException("recognition failed")
        run.waitForScreen<MrzResultFragment>()
        assertEquals(run.app.getString(R.string.mrz_failure_title), text(R.id.result_title))
        // The error is cleared before continuing; otherwise the restarted scan would fail again.
        TextFeed.error = null
        TextFeed.lines = emptyList()
        run.click(R.id.continue_button)
        run.waitForScreen<MrzScanFragment>()
        TextFeed.lines = td1

        SdkRun.waitFor { run.screen() is MrzResultFragment }
        assertEquals(run.app.getString(R.string.mrz_success_title), text(R.id.result_title))
        assertEquals(td1.joinToString("\n"), SessionState.mrzText)
        run.click(R.id.continue_button)
        // After a success, continue leads to the NFC prompt; the session sets NFC to Optional.
        run.waitForScreen<NfcPromptFragment>()
    }
}
