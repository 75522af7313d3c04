package um

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import base.emit
import base.singleLiveEvent
import restart.RestartSessionUseCase
import app.sdk.session.StartSessionUseCase

internal class SplashViewModel(
    startSessionUseCase: StartSessionUseCase,
    restartSessionUseCase: RestartSessionUseCase,
) : BaseViewModel() {

    /**
     * A single live event, so a success already handled is not delivered again to a new observer
     * after recreation.
     */
    val success: LiveData<Unit?> by singleLiveEvent()

    fun init() {
        // Emits success without a value.
        launch { success.emit() }
    }
}
