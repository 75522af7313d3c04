/*
 * Checks the registration screen reached straight after the document step. The personal code entry
 * keeps the button disabled at eight characters, and nine characters send it as a JSON Patch that
 * replaces /registration. After that the flow goes on to the capture instructions.
 */
package ui.registration

import android.view.View
import android.widget.EditText
import app.instructions.CaptureInstructionsFragment
import com.teldabex.sdk.R
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegistrationFragmentTest {
    // A passport with no parts to photograph leads from the document straight to registration.
    private val run = SdkRun(Sessions.session(documents = """[{"name": "Passport", "parts": []}]""", consent = false, registration = true))

    @After
    fun tearDown() = run.finish()

    @Test
    fun nineCharactersSendTheRegistration() {
        run.start { showStartScreen(false) }
        run.openMain()
        run.waitForScreen<RegistrationFragment>()
        val input = run.view<EditText>(R.id.input)
        // Eight characters leave the button disabled; nine enable it.
        input.setText("12345678")
        assertFalse(run.view<View>(R.id.button).isEnabled)
        input.setText("123456789")
        run.click(R.id.button)

        run.waitForScreen<CaptureInstructionsFragment>()
        // Stored under the identity verification id, not a KYC id. The body is a JSON array
        // holding a single patch operation.
        val sent = run.backend.stored(Sessions.ID, "registration").single().json.asJsonArray.single()
        // The personal code goes out as a string inside the replace value.
        assertEquals("""{"op":"replace","path":"/registration","value":{"personalCode":"123456789"}}""", sent.toString())
    }
}
