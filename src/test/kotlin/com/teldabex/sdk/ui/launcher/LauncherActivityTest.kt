package com.teldabex.sdk.ui.launcher

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.startscreen.StartScreenFragment
import com.teldabex.sdk.R
import documentselect.DocumentSelectFragment
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private var run = SdkRun(Sessions.passport())
    /**
     * This holds the last request already answered, so the same request is not answered twice.
     */
    private var answered: Any? = null

    @After
    fun tearDown() = run.finish()

    /** Waits for the launcher's next permission request, answers it, and returns what it asked for. */
    private fun answerPermissions(grant: Boolean): List<String> {
        val launcher = shadowOf(run.launcher.get())
        // Identity, not equality, marks a new request.
        SdkRun.waitFor { launcher.lastRequestedPermission.let { it != null && it !== answered } }
        val request = launcher.lastRequestedPermission.also { answered = it }
        val permissions = request.requestedPermissions
        // Grants are set before the callback so that permission checks agree with the answer.
        if (grant) shadowOf(run.app).grantPermissions(*permissions)
        val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Robolectric does not answer permission requests, so the result is delivered by hand.
        run.launcher.get().onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { answer })
        return permissions.toList()
    }

    @Test
    fun startsTheSessionAndOpensTheFlow() {
        run.start(grant = false)
        // Without recording, only the camera is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermissions(grant = true))
        run.openMain()
        run.waitForScreen<StartScreenFragment>()
        // Events are left out because each goes in its own request, in no fixed order. The token
        // is posted to v1 and then v2, and setup is posted twice.
        assertEquals(
            listOf(
                "POST /api/v1/identity-verifications/iv-1/token",
                "POST /api/v2/identity-verifications/iv-1/token",
                "POST /api/v1/identity-verifications/setup",
                "POST /api/v1/identity-verifications/setup",
                "POST /api/v1/identity-verifications/iv-1/session",
                "POST /api/v1/kyc-identifications",
                "GET /api/v1/kyc-identifications/kyc-1/config",
            ),
            run.backend.calls.filterNot { it.endsWith("/events") },
        )
    }

    @Test
    fun recordingAsksForTheMicrophoneAndScreenCapture() {
        run = SdkRun(Sessions.session(recording = true))
        run.start(grant = false)
        // Recording adds the microphone, which is asked for before the camera.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), answerPermissions(grant = true))
        // Refusing the screen capture consent cancels the identification.
        val launcher = shadowOf(run.launcher.get())
        SdkRun.waitFor { launcher.peekNextStartedActivityForResult() != null }
        launcher.receiveResult(launcher.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("failure:kyc-1:CANCELED"), run.results)
    }

    @Test
    fun refusedIdEndsInBadServerResponse() {
        run.start(id = "unknown")
        SdkRun.waitFor { run.results.isNotEmpty() }
        // The kyc id is empty because no identification was created.
        assertEquals(listOf("failure::BAD_SERVER_RESPONSE"), run.results)
        assertTrue(run.launcher.get().isFinishing)
    }

    @Test
    fun deniedCameraOffersTheSettingsAndAsksAgainOnReturn() {
        run.start(grant = false)
        answerPermissions(grant = false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The denial dialog offers the app's settings.
        assertEquals(run.app.getString(R.string.settingsDialogText), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SdkRun.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(run.launcher.get()).nextStartedActivity.action)
        // Coming back from the settings asks for the permissions again.
        run.launcher.pause().resume()
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermissions(grant = true))
        run.openMain()
    }

    @Test
    fun restartStartsTheSessionAgainAtDocumentSelection() {
        run = SdkRun(Sessions.session(documents = """[{"name": "Passport", "parts": [{"name": "Front"}]}, {"name": "IdCard", "parts": [{"name": "Front"}]}]"""))
        run.start()
        val main = run.openMain()
        // tryAgain asks for a restart rather than a failure result.
        main.getViewModel<FlowViewModel>().handleFailure(LiveCheckState.IdentificationFailure(tryAgain = true))
        SdkRun.idle()
        run.returnMainResult()
        run.openMain()
        run.waitForScreen<DocumentSelectFragment>()
        // The restart creates kyc-2 and reports nothing to the host.
        assertEquals(listOf("kyc-1", "kyc-2"), run.backend.kycIds)
        assertTrue(run.results.isEmpty())
    }
}
