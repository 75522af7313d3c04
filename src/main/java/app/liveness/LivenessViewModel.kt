/*
 * Holds the JalvoLia API service and exposes the upload outcomes, completed and failed, as
 * read-only LiveData backed by SingleLiveEventDelegate.
 */
package app.liveness

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.jalvolia.JalvoLiaApiService

internal class LivenessViewModel(
    val jalvoLiaService: JalvoLiaApiService
) : BaseViewModel() {
    val completed: LiveData<Unit> by SingleLiveEventDelegate<Unit>()
    val failed: LiveData<LivenessUploadError> by SingleLiveEventDelegate<LivenessUploadError>()
}
