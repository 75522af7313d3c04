/*
 * Emits a success event from init, which the splash fragment turns into a step advance.
 */
package um

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.setData
import app.sdk.session.StartSessionUseCase

internal class SplashViewModel(
    startSessionUseCase: StartSessionUseCase,
    restartSessionUseCase: StartSessionUseCase,
) : BaseViewModel() {

    val success: LiveData<Unit> by SingleLiveEventDelegate()

    fun init() {
        // Each call sets a fresh Unit, so a retry yields another success event.
        launch { success.setData(Unit) }
    }
}
