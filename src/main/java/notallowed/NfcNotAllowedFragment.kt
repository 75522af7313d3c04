package notallowed

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.base.setData
import app.liveness2.FlowViewModel
import app.passport.isNfcSupported
import com.teldabex.sdk.R
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shown when the document chip cannot be read because NFC is switched off or the device has none.
 * Trying again returns to the NFC instructions (offered only on a device with NFC); closing ends
 * the flow with [TeldabexError.NFC_NOT_SUPPORTED].
 */
internal class NfcNotAllowedFragment : BaseFragment(R.layout.fragment_nfc_not_allowed) {

    /**
     * Activity-scoped and shared with the other screens of the flow.
     */
    private val viewModel: FlowViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden on devices without NFC, since retrying cannot help there.
        viewBinding.findView<View>(R.id.nfc_not_allowed_retry)?.isVisible = requireActivity().isNfcSupported()
        // The listener is set even when the button is hidden; a hidden view takes no taps.
        viewBinding.findView<View>(R.id.nfc_not_allowed_retry).setOnClick {
            viewModel.advanceStep(Step.NFC_NOT_ALLOWED)
        }
        viewBinding.findView<View>(R.id.nfc_not_allowed_close).setOnClick {
            // Cancelling with NFC_NOT_SUPPORTED ends the flow with this error.
            viewModel.cancel.setData(TeldabexError.NFC_NOT_SUPPORTED)
        }
    }
}
