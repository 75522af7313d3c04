/*
 * Runs a passport session with NFC optional through the MRZ scan to the NFC scan screen, then
 * touches a chip tag built by DocumentChip and checks what is stored and where the flow goes. The
 * Config swaps in empty IsoDep shadows so the platform classes talk to the tag. One case reads a
 * full chip and continues to the face step; the other touches a tag that answers nothing, waits
 * out the timeout and skips NFC.
 */
package app.nfc.capture

import android.os.Looper
import android.util.Base64
import app.instructions.CaptureInstructionsFragment
import app.nfc.NfcFragment
import app.nfc.NfcRuns
import app.nfc.NfcRuns.nfc
import app.nfc.NfcRuns.toNfcInstructions
import app.nfc.NfcRuns.touch
import app.nfc.PlatformIsoDep
import app.nfc.PlatformTagTechnology
import app.session.SessionStatus
import chip.DocumentChip
import com.teldabex.sdk.R
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.enums.NFCScan
import harness.SdkRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlatformIsoDep::class, PlatformTagTechnology::class])
class NfcScanFragmentTest {
    private val run = SdkRun(NfcRuns.session())

    @After
    fun tearDown() = run.finish()

    /**
     * The mode argument of the instructions screen shows which capture state the flow moved on to.
     */
    private fun instructionsMode() =
        run.waitForScreen<CaptureInstructionsFragment>().requireArguments().getSerializable("teldabex.key.mode")

    /** With NFC on, through the NFC instructions to the scan screen. */
    private fun openScan() {
        run.nfc(on = true)
        run.toNfcInstructions()
        run.click(R.id.nfc_button)
        run.waitForScreen<NfcScanFragment>()
    }

    @Test
    fun aChipIsReadItsDataStoredAndTheFlowGoesOnToTheFace() {
        openScan()
        // The chip is built from the MRZ lines joined without separators and two JPEG images.
        run.touch(DocumentChip(NfcRuns.PASSPORT_MRZ.joinToString(""), NfcRuns.jpeg(), NfcRuns.jpeg()).tag())

        SdkRun.waitFor { run.screen()?.view?.successButton?.isShown == true }
        val nfc = run.backend.stored("kyc-1", "nfc").single().json.asJsonObject
        // The stored NFC record must carry the names, the document number, dates in year.month.day
        // form, the gender and the document type as its access key.
        assertEquals(
            listOf("HANS PETER", "MUSTERMANN", "C01X00T47", "1974.08.12", "2031.04.15", "M", "Passport"),
            listOf("name", "surname", "passportNumber", "dateOfBirth", "expireDate", "gender", "accessKey").map { nfc[it].asString },
        )
        val png = Base64.decode(nfc["faceImage"].asString, Base64.DEFAULT)
        // The face image is re-encoded as PNG, and bytes 1 to 3 of a PNG header spell PNG.
        assertEquals("PNG", String(png, 1, 3))
        // The scan's one-minute timeout leaves a read chip's success screen as it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        run.click(R.id.nfc_scan_success_button)
        assertEquals(SessionStatus.Selfie, instructionsMode())
    }

    @Test
    fun aTagThatAnswersNothingTimesOutAndSkipGoesOnWithoutNfc() {
        openScan()
        // An empty answer map makes the tag answer nothing, so the read fails and no NFC data is
        // stored.
        run.touch(DocumentChip(emptyMap()).tag())
        SdkRun.waitFor { run.screen()?.view?.loaderContainer?.isShown == false }
        assertTrue(run.backend.stored("kyc-1", "nfc").isEmpty())

        // Advancing a minute fires the scan timeout, which returns the flow to the NFC screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        run.waitForScreen<NfcFragment>()
        run.click(R.id.btn_skip)
        assertEquals(SessionStatus.DocumentFront, instructionsMode())
        // Skipping sends the flow to front capture and turns NFC off in the config.
        assertEquals(NFCScan.No, Teldabex.config.NFCScan)
    }
}
