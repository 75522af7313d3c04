/*
 * Runs a verification flow that ends by reporting success or an error through Teldabex and
 * finishing. On first creation onCreate starts the view model, then reacts to its permission
 * requests, errors and progress flags. A permission request checks the camera and, when
 * recordProcess is set, the microphone; once granted, it asks for screen capture consent if
 * recording, otherwise it launches MainActivity directly. onActivityResult routes each returned
 * result by request code: screen capture consent binds RecorderService, while MainActivity's
 * result reports success, reports an error, or restarts the view model with isRestart set.
 */
package com.teldabex.sdk.ui.launcher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.sdk.session.SessionState
import cf.LauncherViewModel
import cf.PermissionDeniedCallback
import cf.RecorderServiceConnection
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.recorder.RecorderService
import com.teldabex.sdk.ui.main.MainActivity
import teldabex.events.SdkEvent
import teldabex.events.TeldabexApi
import teldabex.events.TeldabexLogger
import app.base.BaseActivity
import lc.PermissionHelper
import app.recording.RecordingConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.io.File
import java.util.UUID
import wa.R

/**
 * Launches the verification flow: checks permissions, gets screen capture consent when recording,
 * then runs MainActivity and reports the outcome through Teldabex.onSuccess or onError.
 */
internal class LauncherActivity : BaseActivity() {
    private val session: SessionState by inject()
    private val logsSender: TeldabexApi by inject()
    /**
     * Directory injected under the "rec" qualifier; each granted screen capture gets a new file
     * here, named with a random UUID and ending in .mp4.
     */
    private val recordingDir: File by inject(named("rec"))
    private val viewModel: LauncherViewModel by viewModel()

    /**
     * Cleared every time requestPermissions runs and checked in onResume; it is not private, so
     * code outside this class can set it to repeat the check.
     */
    var permissionCheckPending = false
    /**
     * Holds MainActivity's last restart flag and is sent as the "IS_RESTART" extra on the next
     * launch, then cleared so only that one launch carries true.
     */
    private var isRestart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)

        // A recreated activity has saved state, so the view model is started only once; isRestart
        // is still false at this point because the field was just initialised.
        if (savedInstanceState == null) {
            TeldabexLogger.api = logsSender

            viewModel.start(isRestart, Teldabex.config)
        }

        observeEvent(viewModel.permissionRequests) { requestPermissions() }
        // Whatever error value arrives, it is reported as BAD_SERVER_RESPONSE and the activity
        // finishes.
        observeValue(viewModel.errors) {
            Teldabex.onError(session.identificationId, TeldabexError.BAD_SERVER_RESPONSE)
            finish()
        }

        // With the splash screen, views O and N are shown and F0 is never touched; without it, F0
        // starts visible and then follows progressVisibility.
        if (Teldabex.config.showSplashScreen) {
            setViewVisible(R.id.O, true)
            setViewVisible(R.id.N, true)
        } else {
            setViewVisible(R.id.F0, true)
        }

        observeValue(viewModel.progressVisibility) {
            if(!Teldabex.config.showSplashScreen) {
                setViewVisible(R.id.F0, it)
            }
        }
    }

    private fun requestPermissions() {
        permissionCheckPending = false

        val config = Teldabex.config
        // The microphone matters only when recording; the camera is always required.
        val microphoneRequiredButNotGranted = config.recordProcess
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        val cameraNotGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

        if (microphoneRequiredButNotGranted || cameraNotGranted) {
            // RECORD_AUDIO is requested whenever recordProcess is true, even if already granted;
            // with recordProcess false the array holds only CAMERA.
            val permissions = listOfNotNull(
                    if (Teldabex.config.recordProcess) Manifest.permission.RECORD_AUDIO else null,
                    Manifest.permission.CAMERA
            ).toTypedArray()
            ActivityCompat.requestPermissions(this, permissions, JALVOLIA_BASIC_PERMISSIONS_REQUEST_CODE)
        } else {
            startScreenCapture()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Every requested permission must be granted to continue; any denial hands off to
            // PermissionHelper.requestSettings with a callback that holds this activity.
            JALVOLIA_BASIC_PERMISSIONS_REQUEST_CODE -> if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startScreenCapture()
            } else {
                PermissionHelper.requestSettings(this, PermissionDeniedCallback(this))
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        if (permissionCheckPending) {
            requestPermissions()
        }
    }

    private fun startScreenCapture() {
        // The consent dialog's answer comes back to onActivityResult under
        // REQUEST_CODE_SCREEN_CAPTURE.
        if (Teldabex.config.recordProcess) {
            val mediaProjectionManager =
                    getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                    mediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_CODE_SCREEN_CAPTURE
            )
        } else {
            startMainActivity()
        }
    }

    /**
     * Not private; within this class it is called only from startScreenCapture when recording is
     * off.
     */
    fun startMainActivity() {
        startActivityForResult(Intent(this, MainActivity::class.java)
                .also { it.putExtra("IS_RESTART", isRestart) },
                REQUEST_CODE_MAIN_ACTIVITY)
        isRestart = false
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SCREEN_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                TeldabexLogger.log(SdkEvent.RecordingStarted)

                // The consent's resultCode and data travel inside this config, together with a
                // fresh output file.
                val config = RecordingConfig(
                        excludeClasses = listOf(MainActivity::class.java, JalvoLiaSessionActivity::class.java),
                        file = File(recordingDir, "${UUID.randomUUID()}.mp4"),
                        resultCode = resultCode,
                        data = data
                )
                val serviceIntent = Intent(this, RecorderService::class.java)

                // Screen capture consent is passed to RecorderService through the config;
                // MainActivity and JalvoLiaSessionActivity are listed as excluded classes in that
                // config.
                bindService(serviceIntent, RecorderServiceConnection(config, this), Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
            } else {
                // Refusing screen capture ends the flow as CANCELED.
                Teldabex.onError(session.identificationId, TeldabexError.CANCELED)
                finish()
            }

            REQUEST_CODE_MAIN_ACTIVITY -> if (resultCode == Activity.RESULT_OK) {

                Teldabex.onSuccess(session.identificationId)

                finish()
            } else {
                // Missing extras fall back to defaults: with no data, restart is false and the
                // error is CANCELED; an error extra that is not a TeldabexError also becomes
                // CANCELED.
                val restart = data?.getBooleanExtra("teldabex.key.restart", false) ?: false
                val error = data?.getSerializableExtra("teldabex.key.error") as? TeldabexError
                    ?: TeldabexError.CANCELED

                isRestart = restart

                // On restart the activity stays open and the view model is started again;
                // isRestart stays true until the next startMainActivity call.
                if (restart) {
                    viewModel.start(restart, Teldabex.config)
                } else {
                    Teldabex.onError(session.identificationId, error)

                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The three request codes are distinct so each result reaches its own branch in
     * onActivityResult or onRequestPermissionsResult.
     */
    companion object {
        private const val JALVOLIA_BASIC_PERMISSIONS_REQUEST_CODE = 10236
        private const val REQUEST_CODE_SCREEN_CAPTURE = 10235
        private const val REQUEST_CODE_MAIN_ACTIVITY = 10234

        fun newIntent(context: Context) = Intent(context, LauncherActivity::class.java)
    }
}
