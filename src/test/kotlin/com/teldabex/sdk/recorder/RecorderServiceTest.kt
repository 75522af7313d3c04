/*
 * Runs a screen-recorded identification through SdkRun. A granted screen capture consent binds
 * RecorderService, whose recorder writes one video into the "rec" directory that is uploaded once
 * capture reaches compare. The tests also cover a failed upload starting a new identification, a
 * refused consent, and no consent being asked without recording.
 */
package com.teldabex.sdk.recorder

import com.teldabex.sdk.ui.launcher.LauncherActivity
import com.teldabex.sdk.ui.main.MainActivity
import di.SdkComponent
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import recording.RecorderHolder
import successscreen.SuccessScreenFragment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecorderServiceTest {
    private lateinit var run: SdkRun

    @After
    fun tearDown() {
        run.finish()
        RecorderHolder.recorder?.stop()
        RecorderHolder.recorder = null
    }

    private fun start(recording: Boolean = true) {
        run = SdkRun(Sessions.session(consent = false, active = false, recording = recording))
        run.start { showStartScreen(false); showIdentificationWaitingScreen(false) }
    }

    /** Grants the consent and lets the service start its recorder, half a second after it goes to the foreground. */
    private fun record(): RecorderService {
        val service = run.answerScreenCapture(granted = true)!!
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        return service
    }

    @Test
    fun recordsTheProcessAndUploadsTheRecordingAtCompare() {
        start()
        val service = record()
        assertEquals(3324, shadowOf(service).lastForegroundNotificationId)
        // The rec directory must hold exactly one file, the video being written.
        val video = SdkComponent.scope().get<File>(named("rec")).listFiles()!!.single()
        run.openMain()
        SdkRun.waitFor { video.length() > 0 }
        run.captureToCompare()
        run.waitForScreen<SuccessScreenFragment>()
        // By the time the success screen shows, the recorder has been stopped and cleared.
        assertNull(RecorderHolder.recorder)
        val upload = run.backend.stored("kyc-1", "recording").single()
        // The upload names the video file and its body is larger than the file, so the whole video
        // went along with the request's other content.
        assertTrue(upload.text.contains(video.name) && upload.body.size > video.length())
    }

    @Test
    fun aFailedUploadRestartsTheFlow() {
        start()
        // The first /recording request fails, so MainActivity finishes. Returning its result
        // starts a second identification, kyc-2, that asks for consent again, and the host's
        // listener receives nothing.
        run.backend.failNext("/recording")
        record()
        run.openMain()
        run.captureToCompare()
        SdkRun.waitFor { run.main!!.get().isFinishing }
        run.returnMainResult()
        record()
        assertEquals(listOf("kyc-1", "kyc-2"), run.backend.kycIds)
        assertEquals(emptyList<String>(), run.results)
    }

    @Test
    fun refusedConsentEndsInCanceled() {
        start()
        run.answerScreenCapture(granted = false)
        assertEquals(listOf("failure:kyc-1:CANCELED"), run.results)
    }

    @Test
    fun withoutRecordingNoConsentIsAsked() {
        start(recording = false)
        val started = mutableListOf<String?>()
        SdkRun.waitFor {
            // Each call consumes the next activity started for a result, so every start is
            // recorded once; the list must be the launcher then MainActivity, with no consent
            // screen.
            shadowOf(run.launcher.get()).nextStartedActivityForResult?.let { started += it.intent.component?.className }
            MainActivity::class.java.name in started
        }
        assertEquals(listOf(LauncherActivity::class.java.name, MainActivity::class.java.name), started)
    }
}
