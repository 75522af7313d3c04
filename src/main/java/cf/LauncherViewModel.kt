/*
 * start logs, then runs the session start in a coroutine: progress on, startSessionUseCase.start
 * awaited, progress off, then a permission request event. handleError hides progress again and
 * emits the throwable on errors, which LauncherActivity observes alongside the other two streams.
 */
package cf

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveNonNullDelegate
import app.base.SingleLiveEventDelegate
import app.base.call
import app.base.setData
import app.sdk.session.StartSessionUseCase
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.ui.base.LiveNonNullData
import teldabex.events.TeldabexLogger

/**
 * Starts the session for LauncherActivity: once it is started the activity is asked to check the
 * permissions; a failure is reported through [errors].
 */
internal class LauncherViewModel(
    private val startSessionUseCase: StartSessionUseCase,
) : BaseViewModel() {

    val permissionRequests: LiveData<Unit> by SingleLiveEventDelegate<Unit>()
    val errors: LiveData<Throwable> by SingleLiveEventDelegate<Throwable>()
    val progressVisibility: LiveNonNullData<Boolean> by LiveNonNullDelegate(false)

    fun start(isRestart: Boolean, config: TeldabexConfig) {
        TeldabexLogger.logMessage("Session start, restart: $isRestart")
        // The base loading flag is left off; progressVisibility is set by hand around the call
        // instead.
        launch(showLoading = false) {
            progressVisibility.setData(true)
            startSessionUseCase.start(config)
            progressVisibility.setData(false)
            // Reached only if start returned without throwing, so permissions are never checked
            // for a failed session.
            permissionRequests.call()
        }
    }

    override fun handleError(error: Throwable) {
        TeldabexLogger.logError(error, "Session start failed")
        progressVisibility.setData(false)
        errors.setData(error)
    }
}
