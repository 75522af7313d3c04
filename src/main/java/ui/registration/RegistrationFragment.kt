/*
 * Shows a single-field registration screen and moves the shared flow forward once registration
 * succeeds. A text watcher enables the submit button and hides the keyboard based on input length.
 * A click passes the typed text, wrapped in a replace request, to RegistrationViewModel. When that
 * view model's success event fires, the activity-shared FlowViewModel advances from
 * Step.REGISTRATION.
 */
package ui.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.R
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import app.util.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.teldabex.sdk.api.registration.RegistrationRequest
import com.teldabex.sdk.api.registration.Value
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RegistrationFragment : BaseFragment(R.layout.fragment_registration) {

    private val stepViewModel by sharedViewModel<FlowViewModel>()
    private val registrationViewModel by viewModel<RegistrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribed in onCreate, so it is set up once per fragment instance rather than on every
        // view creation.
        observeEvent(registrationViewModel.registrationSuccess) {
            stepViewModel.advanceStep(Step.REGISTRATION)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null bundle means the view is being restored, so the shown event is logged only on
        // a fresh display.
        if (savedInstanceState == null) {
            TeldabexLogger.log(SdkEvent.RegistrationShown)
        }

        requireView().findViewById<TextInputEditText>(R.id.input).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0 != null){
                    // The button is enabled only once exactly nine characters are entered
                    if(requireView().findViewById<TextInputEditText>(R.id.input).text?.length == 9){
                        requireView().findViewById<AppCompatButton>(R.id.button).isEnabled = true
                        // The keyboard closes as soon as the input reaches the accepted length;
                        // typing a tenth character disables the button again.
                        hideKeyboard(view)
                    } else {
                        requireView().findViewById<AppCompatButton>(R.id.button).isEnabled = false
                    }
                }
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.button).setOnClick {
            val inputText = requireView().findViewById<TextInputEditText>(R.id.input).text.toString()
            // The list holds one replace operation at path /registration carrying the raw input,
            // which is nine characters because the button is only enabled at that length.
            val request = listOf(RegistrationRequest("replace","/registration", Value(inputText)))
            registrationViewModel.sendRegistration(request)
        }

    }
}
