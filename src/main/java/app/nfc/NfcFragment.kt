/*
 * Shows the NFC scan failure screen: the main button moves the shared flow on from the NFC failure
 * step, the skip button reports the scan as skipped, and the info button opens a dialog. The flow
 * view model is scoped to the host activity, so these calls act on the whole flow.
 */
package app.nfc

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.R
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import app.base.BaseFragment
import app.dialog.InfoDialog
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.sdk.session.SessionState
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.inject

internal class NfcFragment : BaseFragment(R.layout.fragment_nfc) {

    private val viewModel by sharedViewModel<FlowViewModel>()

    private val config: TeldabexConfig = Teldabex.config

    private val session: SessionState by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the page event only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            TeldabexLogger.log(SdkEvent.NfcScanFailPage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.findView<View>(R.id.btn_main).setOnClick { viewModel.advanceStep(Step.FAILURE_NFC) }
        // Skip is shown only when NFC scanning is configured as optional.
        viewBinding.findView<View>(R.id.btn_skip)?.isVisible = config.NFCScan == NFCScan.Optional
        viewBinding.findView<View>(R.id.btn_skip).setOnClick { viewModel.handleFailure(LiveCheckState.NfcSkipped) }
        viewBinding.findView<View>(R.id.btn_info)?.isVisible = session.isPassportDocument()
        viewBinding.findView<View>(R.id.btn_info).setOnClick { InfoDialog.newInstance().show(parentFragmentManager, null) }
    }
}
