/*
 * Walks MainActivity's steps with SdkRun: the start screen, terms and capture instructions, with
 * the events sent to the test backend. It also covers cancelling by back from capture, and a 500
 * from verification that leaves compare showing until view v is clicked and the step runs again.
 */
package com.teldabex.sdk.ui.main

import android.view.View
import android.widget.TextView
import app.compare.CompareFragment
import app.instructions.CaptureInstructionsFragment
import app.startscreen.StartScreenFragment
import com.teldabex.sdk.R
import com.teldabex.sdk.Teldabex
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import terms.TermsFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Built with the passport session; a test needing another session replaces it before calling
     * start.
     */
    private var run = SdkRun(Sessions.passport())

    @After
    fun tearDown() = run.finish()

    @Test
    fun screensFollowTheResolvedStepsAndLogToTheBackend() {
        run.start()
        run.openMain()
        run.waitForScreen<StartScreenFragment>()
        run.click(R.id.next_button)
        run.waitForScreen<TermsFragment>()
        run.click(R.id.terms_agree)
        run.waitForScreen<CaptureInstructionsFragment>()

        // Leaving the start screen for terms logs the step change from 0 to 1.
        assertTrue(Teldabex.logs.contains("Step from: 0 to 1"))
        // Each event goes in a request of its own, so they may reach the backend in either order.
        val terms = { run.backend.stored("kyc-1", "event").map { it.text }.filter { it.startsWith("TERMS") }.sorted() }
        SdkRun.waitFor { terms().size >= 2 }
        assertEquals(listOf("TERMS_AGREED", "TERMS_SHOWN"), terms())
    }

    @Test
    fun withoutTheStartScreenConsentComesFirstAndBackFromASingleTypeCancels() {
        run.start { showStartScreen(false) }
        run.openMain()
        run.waitForScreen<TermsFragment>()
        run.click(R.id.terms_agree)
        run.waitForScreen<CaptureInstructionsFragment>()

        // With only one document type configured, back from the capture instructions ends the run.
        // The host gets CANCELED once MainActivity's result reaches the launcher.
        run.main!!.get().onBackPressed()
        SdkRun.idle()
        run.returnMainResult()
        assertEquals(listOf("failure:kyc-1:CANCELED"), run.results)
    }

    @Test
    fun aBackendFailureShowsTheErrorPanelAndRetryRunsTheStepAgain() {
        run = SdkRun(Sessions.session(consent = false, active = false))
        // Only the first /verification call answers 500; it comes once capture gets to compare.
        run.backend.failNext("/verification", 500)
        run.start { showStartScreen(false); showIdentificationWaitingScreen(false) }
        run.openMain()
        run.captureToCompare()
        SdkRun.waitFor { run.view<TextView>(R.id.t).text.toString() == run.app.getString(R.string.error_server_title) }
        // After idling a second, view p sits at translationY 0 and the compare screen is still
        // shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0f, run.view<View>(R.id.p).translationY)
        assertTrue(run.screen() is CompareFragment)

        // Clicking v runs verification again: the screen leaves compare, view p's translationY
        // becomes positive, and the backend counts two verification calls.
        run.click(R.id.v)
        SdkRun.waitFor { run.screen() !is CompareFragment }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(run.view<View>(R.id.p).translationY > 0f)
        assertEquals(2, run.backend.calls.count { it.endsWith("/verification") })
    }
}
