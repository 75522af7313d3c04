package passive

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.call
import media.MediaUseCase

/**
 * Uploads the passive liveness selfie; completed fires once the upload returns, a failure goes to
 * showError.
 */
internal class PassiveLivenessViewModel(
    private val mediaUseCase: MediaUseCase
) : BaseViewModel() {

    val completed: LiveData<Unit> by SingleLiveEventDelegate<Unit>()

    fun upload(selfie: ByteArray) {
        // If the upload throws, call is skipped and the flow stays on this step.
        launch {
            mediaUseCase.upload(selfie)
            completed.call()
        }
    }
}
