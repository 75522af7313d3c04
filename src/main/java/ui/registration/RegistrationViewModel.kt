package ui.registration

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.setData
import com.teldabex.sdk.api.registration.RegistrationRequest
import registration2.RegistrationUseCase

internal class RegistrationViewModel(
    val registrationUseCase: RegistrationUseCase,
) : BaseViewModel() {
    /**
     * Delivered once per emission, so a re-subscribing observer does not advance the step again.
     */
    val registrationSuccess: LiveData<Unit> by SingleLiveEventDelegate()

    fun sendRegistration(registrationRequest: List<RegistrationRequest>) {
        launch {
            // The success event is emitted only after sendRegistration returns; if it throws,
            // nothing is emitted.
            registrationUseCase.sendRegistration(registrationRequest)
            registrationSuccess.setData(Unit)
        }
    }
}
