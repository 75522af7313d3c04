package ui.registration

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.emit
import app.base.singleLiveEvent
import com.teldabex.sdk.api.registration.RegistrationRequest
import registration2.RegistrationUseCase

internal class RegistrationViewModel(
    val registrationUseCase: RegistrationUseCase,
) : BaseViewModel() {
    /**
     * Delivered once per emission, so a re-subscribing observer does not advance the step again.
     */
    val registrationSuccess: LiveData<Unit> by singleLiveEvent()

    fun sendRegistration(registrationRequest: List<RegistrationRequest>) {
        launch {
            // The success event is emitted only after invoke returns; if it throws, nothing is
            // emitted.
            registrationUseCase.invoke(registrationRequest)
            registrationSuccess.emit(Unit)
        }
    }
}
