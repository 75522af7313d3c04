/*
 * Runs a passport session to the NFC instructions with the device's NFC switched off, then checks
 * the passport image and the NFC-off dialog. The positive button opens the NFC settings and the
 * negative one leads to the not-allowed screen. Closing that screen ends the run with an NFC
 * failure.
 */
package app.nfc2

import android.content.DialogInterface
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.nfc.NfcRuns
import app.nfc.NfcRuns.nfc
import app.nfc.NfcRuns.toNfcInstructions
import com.teldabex.sdk.R
import harness.SdkRun
import notallowed.NfcNotAllowedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NfcPromptFragmentTest {
    private val run = SdkRun(NfcRuns.session())

    @After
    fun tearDown() = run.finish()

    /**
     * Each tap on the NFC button while NFC is off shows a new dialog; the latest one is answered,
     * then the looper is idled so the resulting navigation runs.
     */
    private fun answerNfcOffDialog(button: Int) {
        run.click(R.id.nfc_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).also { assertEquals(true, it.isShowing) }
            .getButton(button).performClick()
        SdkRun.idle()
    }

    @Test
    fun withNfcOffTheDialogLeadsToSettingsOrToNotAllowed() {
        run.nfc(on = false)
        run.toNfcInstructions()
        assertEquals(R.drawable.nfc_image_passport, shadowOf(run.view<ImageView>(R.id.nfc_image).drawable).createdFromResId)

        answerNfcOffDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(run.app).nextStartedActivity.action)
        answerNfcOffDialog(DialogInterface.BUTTON_NEGATIVE)
        run.waitForScreen<NfcNotAllowedFragment>()

        // Retry returns to the prompt, where NFC is still off, so the dialog appears again.
        run.click(R.id.nfc_not_allowed_retry)
        run.waitForScreen<NfcPromptFragment>()
        answerNfcOffDialog(DialogInterface.BUTTON_NEGATIVE)
        run.waitForScreen<NfcNotAllowedFragment>()
        run.click(R.id.nfc_not_allowed_close)
        run.returnMainResult()
        // The host receives exactly one result: a failure for kyc-1 with NFC_NOT_SUPPORTED.
        assertEquals(listOf("failure:kyc-1:NFC_NOT_SUPPORTED"), run.results)
    }
}
