/*
 * Checks the document choice screen. Only configured types get visible buttons, the tapped type
 * decides the capture instructions' title, and a session with a single type skips the choice.
 */
package documentselect

import android.view.View
import android.widget.TextView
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
class DocumentSelectFragmentTest {
    private lateinit var run: SdkRun

    @After
    fun tearDown() = run.finish()

    private fun start(documents: String) {
        // No consent step and no start screen, so opening MainActivity leads on to the document
        // screens without terms.
        run = SdkRun(Sessions.session(documents = documents, consent = false)).start { showStartScreen(false) }
        run.openMain()
    }

    private fun instructionsTitle() = run.view<TextView>(R.id.instructions_title).text.toString()

    @Test
    fun theTappedTypeIsTheOneCaptured() {
        start("""[{"name": "Passport", "parts": [{"name": "Front"}]}, {"name": "IdCard", "parts": [{"name": "Front"}, {"name": "Back"}]}]""")
        run.waitForScreen<DocumentSelectFragment>()
        // Visibility follows the session: passport and id card are configured, the driver licence
        // is not.
        val shown = listOf(R.id.select_passport, R.id.select_idCard, R.id.select_license).map { run.view<View>(it).visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), shown)

        run.click(R.id.select_idCard)
        run.waitForScreen<CaptureInstructionsFragment>()
        assertEquals(run.app.getString(R.string.instructions_header_title_idcard_old), instructionsTitle())
    }

    @Test
    fun aLoneTypeSkipsTheChoice() {
        // With one type, the instructions appear without the choice screen and carry the driver
        // licence title.
        start("""[{"name": "DriverLicense", "parts": [{"name": "Front"}]}]""")
        run.waitForScreen<CaptureInstructionsFragment>()
        assertEquals(run.app.getString(R.string.instructions_header_title_driverlicense_old), instructionsTitle())
    }
}
