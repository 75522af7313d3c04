package cf

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.recording.RecordingConfig
import com.teldabex.sdk.recorder.RecorderService
import com.teldabex.sdk.ui.launcher.LauncherActivity

/**
 * Starts the recorder once RecorderService is bound, then lets the launcher go on to the flow.
 */
internal class RecorderServiceConnection(
    private val config: RecordingConfig,
    private val activity: LauncherActivity,
) : ServiceConnection {

    /**
     * Works only with a LocalBinder from RecorderService; a null or other binder makes the cast
     * throw.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        (service as RecorderService.LocalBinder).service.startRecorder(config)
        // Runs after startRecorder, so the flow opens with recording already started.
        activity.startMainActivity()
    }

    /**
     * A lost service is not rebound or restarted here.
     */
    override fun onServiceDisconnected(name: ComponentName?) {}
}
