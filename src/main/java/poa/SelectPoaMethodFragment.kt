package poa

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Proof of address method choice: upload a file, or take a photo after its instructions.
 */
internal class SelectPoaMethodFragment : BaseFragment(R.layout.fragment_select_poa_method) {

    /**
     * activityViewModel shares the activity's FlowViewModel, so the step change reaches the host.
     */
    private val stepViewModel by activityViewModel<FlowViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.poa_upload).setOnClick {
            // This screen names its target step directly with navigateToStep instead of advancing.
            stepViewModel.navigateToStep(Step.UPLOAD_POA)
        }
        view.findViewById<View>(R.id.poa_capture).setOnClick {
            stepViewModel.navigateToStep(Step.CAPTURE_POA_INSTRUCTIONS)
        }
    }
}
