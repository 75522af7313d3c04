package harness

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.google.gson.JsonParser
import com.otaliastudios.cameraview.CameraView
import com.teldabex.sdk.R
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.ui.launcher.LauncherActivity
import com.teldabex.sdk.ui.main.MainActivity
import com.teldabex.sdk.recorder.RecorderService
import app.compare.CompareFragment
import app.instructions.CaptureInstructionsFragment
import documentselect.DocumentSelectFragment
import passive.PassiveLivenessFragment
import app.liveness.LivenessFragment
import com.jalvolia.sdk.JalvoLiaSessionActivity
import photo.PhotoFragment
import standin.CameraFeed
import standin.ScreenCapture
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import di.BACKEND_URL_PROPERTY
import di.SdkComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * One identification run as a host starts it: the backend stand-in, Teldabex.init and
 * startIdentification, then the SDK's own activities driven under Robolectric.
 */
internal class SdkRun(sessionJson: String = Sessions.passport()) {
    /**
     * Serves this session's JSON to the SDK for the whole run.
     */
    val backend = BackendStandIn(sessionJson)
    /** The launcher asks for the microphone only when the session records the screen. */
    private val recording = JsonParser.parseString(sessionJson).asJsonObject.get("sessionScreenRecording").asBoolean
    /** What the host's listener received: "success:<id>" or "failure:<id>:<error name>". */
    val results = mutableListOf<String>()
    lateinit var launcher: ActivityController<LauncherActivity>
    var main: ActivityController<MainActivity>? = null
    /**
     * Kept so returnMainResult can answer the same request the launcher made.
     */
    private var mainIntent: Intent? = null
    val app: Application = RuntimeEnvironment.getApplication()

    private val listener = object : Teldabex.ResultListener {
        override fun onSuccess(identificationId: String) {
            results.add("success:$identificationId")
        }

        override fun onFailure(identificationId: String, error: TeldabexError) {
            results.add("failure:$identificationId:${error.name}")
        }
    }

    /** Starts the identification with the config the builder gives, the permissions it asks for granted unless said. */
    fun start(grant: Boolean = true, id: String = Sessions.ID, builder: TeldabexConfig.Builder.() -> Unit = {}): SdkRun {
        // Set before init and startIdentification, so anything built from BACKEND_URL_PROPERTY
        // reaches this run's backend.
        System.setProperty(BACKEND_URL_PROPERTY, backend.start())
        // With grant false, neither permission is granted and the launcher has to ask for it.
        if (grant) shadowOf(app).grantPermissions(*listOfNotNull(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO.takeIf { recording }).toTypedArray())
        Teldabex.init(TeldabexConfig.Builder().setIdentityVerificationId(id).apply(builder).build())
        Teldabex.startIdentification(app, listener)
        // Robolectric only records the start, so the launcher is built from that recorded intent;
        // reading it also removes it from the queue.
        launcher = Robolectric.buildActivity(LauncherActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return this
    }

    /** Waits for the launcher to open MainActivity and shows it. */
    fun openMain(): MainActivity {
        mainIntent = nextStarted(MainActivity::class.java.name)
        main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        // Runs the work the first screen posts before the caller looks at it.
        idle()
        return main!!.get()
    }

    /** Waits until an activity of [className] is started for a result, passing over others. */
    fun nextStarted(className: String): Intent {
        var started: Intent? = null
        waitFor {
            // Each read removes the intent, so starts of other classes are dropped and no later
            // wait can see them.
            val next = shadowOf(launcher.get()).nextStartedActivityForResult?.intent
            if (next?.component?.className == className) started = next
            started != null
        }
        return started!!
    }

    /** Hands MainActivity's result back to the launcher, as the platform does when it finishes. */
    fun returnMainResult() {
        val activity = main!!.get()
        val shadow = shadowOf(activity)
        shadowOf(launcher.get()).receiveResult(mainIntent, shadow.resultCode, shadow.resultIntent)
        idle()
    }

    /** The fragment MainActivity shows for the current step. */
    fun screen(): Fragment? = main?.get()?.supportFragmentManager?.findFragmentById(R.id.k)

    inline fun <reified T : Fragment> waitForScreen(): T {
        waitFor { screen() is T }
        return screen() as T
    }

    fun click(id: Int) {
        val view = view<View>(id)
        // performClick runs the listener even on a disabled view; this check keeps tests from
        // pressing what a user could not.
        check(view.isEnabled) { "view ${view.resources.getResourceEntryName(id)} is disabled" }
        view.performClick()
        idle()
    }

    /** Clicks [button] once the screen's camera is open, as a user does once the preview shows. */
    fun capture(button: Int = R.id.capture_button) {
        // The camera opens asynchronously, so clicking earlier would act before a picture can be
        // taken.
        waitFor { view<CameraView>(R.id.camera_view).isOpened }
        click(button)
    }

    /** Takes the photo screen's picture and continues with it once the check state shows. */
    fun takePhoto() {
        capture()
        waitFor { view<View>(R.id.continue_button).isShown }
        click(R.id.continue_button)
    }

    fun <T : View> view(id: Int): T = main!!.get().findViewById<T>(id) ?: error("no view with that id shown")

    /** Goes through the capture screens (passport, liveness) to COMPARE, the camera seeing a plain picture. */
    fun captureToCompare() {
        // Any decodable JPEG will do; an 8x8 black one keeps it small.
        CameraFeed.image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        while (true) {
            // Each branch clicks views inside the fragment, so its view must exist first.
            waitFor { screen()?.view != null }
            val shown = screen()
            when (shown) {
                is CompareFragment -> return
                is DocumentSelectFragment -> click(R.id.select_passport)
                is CaptureInstructionsFragment -> click(R.id.tv_footer_ok_powered_by)
                is PassiveLivenessFragment -> capture()
                is LivenessFragment -> scanFace()
                is PhotoFragment -> takePhoto()
            }
            // Compares identity, so a new instance of the same class counts as the next screen. A
            // fragment the when does not handle gets no click and ends in a timeout here.
            waitFor { screen() !== shown }
        }
    }

    /** Opens the face-scan session LivenessFragment starts; its camera takes the picture. */
    fun scanFace() {
        var started: Intent? = null
        waitFor {
            // Reads starts that are not for a result; any other activity started meanwhile is
            // taken and dropped.
            started = shadowOf(main!!.get()).nextStartedActivity?.takeIf { it.component?.className == JalvoLiaSessionActivity::class.java.name }
            started != null
        }
        Robolectric.buildActivity(JalvoLiaSessionActivity::class.java, started).setup()
    }

    /** Answers the launcher's screen capture consent; a granted one is bound to RecorderService, as the platform does. */
    fun answerScreenCapture(granted: Boolean): RecorderService? {
        // The consent activity's class comes from the platform's own intent, so it matches
        // whatever Robolectric records.
        val consent = nextStarted(app.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent().component!!.className)
        val service = if (granted) Robolectric.buildService(RecorderService::class.java).create().get() else null
        // Registered before the result goes back, so a bind made while handling it reaches this
        // service.
        service?.let { shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderService::class.java), it.onBind(null)) }
        // A refusal carries no data, just as a real cancel does.
        shadowOf(launcher.get()).receiveResult(consent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, service?.let { ScreenCapture.consent() })
        idle()
        return service
    }

    fun finish() {
        backend.shutdown()
        // Clears the components so the next test in this JVM builds its own.
        SdkComponent.clear()
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Runs the main looper until [condition] holds; background work (HTTP) runs meanwhile. */
        fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
            // Wall-clock timeout: ten seconds by default, spent in 20 ms steps.
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                // Idles before the first check, so a condition met by queued work returns without
                // sleeping.
                idle()
                if (condition()) return
                check(System.currentTimeMillis() < end) { "timed out waiting" }
                // Lets background threads such as HTTP calls make progress between looper runs.
                Thread.sleep(20)
            }
        }

        fun resultOf(activity: Activity) = shadowOf(activity).resultCode
    }
}
