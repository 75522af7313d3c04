/*
 * Drives the start screen through SdkRun: the language picker, the next button when the session
 * requires NFC, and a start screen supplied by the host. Picking a different language rebuilds the
 * screen in that locale, while picking the current one only closes the picker.
 */
package app.startscreen

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sdk.session.SessionState
import com.teldabex.sdk.R
import com.teldabex.sdk.enums.Language
import com.teldabex.sdk.screen.StartScreenCallback
import com.teldabex.sdk.screen.StartScreenProvider
import harness.SdkRun
import harness.Sessions
import notallowed.NfcNotAllowedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terms.TermsFragment

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    private lateinit var run: SdkRun

    @After
    fun tearDown() = run.finish()

    /**
     * Opens the start screen for the passport session, taps the language label and returns the
     * list the picker shows.
     */
    private fun openPicker(): RecyclerView {
        run = SdkRun(Sessions.passport()).start()
        run.openMain()
        run.waitForScreen<StartScreenFragment>()
        run.click(R.id.selected_language)
        return run.view(R.id.language_list)
    }

    @Test
    fun pickingALanguageShowsTheStartScreenAgainInIt() {
        val list = openPicker()
        val first = run.screen()
        val labels = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("English", "German", "System language"), labels)

        // Rows are picked by their index in Language.values(), so this relies on the list showing
        // the languages in enum order, as the label check above confirms.
        list.getChildAt(Language.values().indexOf(Language.German)).performClick()
        SdkRun.idle()

        // A different fragment instance shows the screen was rebuilt; the session language, the
        // activity's locale and the button text then all follow German.
        assertNotSame(first, run.waitForScreen<StartScreenFragment>())
        assertEquals(Language.German, SessionState.language)
        assertEquals("de", run.main!!.get().resources.configuration.locales[0].language)
        assertEquals("Weiter", run.view<TextView>(R.id.next_button).text.toString())
    }

    @Test
    fun nextWithoutNfcOnTheDeviceLeadsToNfcNotAllowed() {
        run = SdkRun(Sessions.session(nfc = "Mandatory")).start()
        run.openMain()
        run.waitForScreen<StartScreenFragment>()
        run.click(R.id.next_button)
        run.waitForScreen<NfcNotAllowedFragment>()
    }

    @Test
    fun pickingTheShownLanguageOnlyClosesThePicker() {
        val list = openPicker()
        val shown = run.screen()
        // English is the language already shown, so the click must not rebuild the screen.
        list.getChildAt(Language.values().indexOf(Language.English)).performClick()
        SdkRun.idle()
        assertSame(shown, run.screen())
        assertEquals(View.GONE, run.view<View>(R.id.language_picker).visibility)
        assertEquals(View.VISIBLE, run.view<View>(R.id.next_button).visibility)
    }

    @Test
    fun aHostStartScreenIsShownAndStartsTheFlow() {
        var hostCallback: StartScreenCallback? = null
        val hostScreen = Fragment()
        run = SdkRun(Sessions.passport()).start {
            setStartScreenProvider(object : StartScreenProvider {
                // The provider hands back the host's fragment and keeps the callback, which the
                // test calls later as the host's own button would.
                override fun get(callback: StartScreenCallback) = hostScreen.also { hostCallback = callback }
            })
        }
        run.openMain()
        SdkRun.waitFor { run.screen() === hostScreen }
        // With the passport session's consent step, starting through the callback reaches the
        // terms screen.
        hostCallback!!.start()
        run.waitForScreen<TermsFragment>()
    }
}
