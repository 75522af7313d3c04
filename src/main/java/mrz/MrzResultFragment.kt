package mrz

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shows the MRZ scan outcome from the "key.result" argument; continuing after a success goes on
 * with the flow, after a failure back to scanning.
 */
internal class MrzResultFragment : BaseFragment(R.layout.fragment_mrz_result) {

    /**
     * Shared with the activity, so the step change reaches the flow that hosts every screen.
     */
    private val stepViewModel: FlowViewModel by sharedViewModel()

    private val result: MrzResult by lazy {
        // A missing or wrongly typed argument shows the failure screen.
        arguments?.getSerializable("key.result") as? MrzResult ?: MrzResult.Failure
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This one flag drives the image, the texts and the step sent on continue.
        val success = result == MrzResult.Success
        setImage(R.id.result_image, if (success) R.drawable.ic_mrz_success else R.drawable.ic_mrz_failure)
        setTextResource(R.id.result_title, if (success) R.string.mrz_success_title else R.string.mrz_failure_title)
        setTextResource(R.id.result_description, if (success) R.string.mrz_success_description else R.string.mrz_failure_description)
        setTextResource(R.id.continue_button, if (success) R.string.mrz_success_continue else R.string.mrz_failure_try_again)

        view.findViewById<View>(R.id.continue_button).setOnClick {
            // There are two distinct steps, so FlowViewModel picks the next screen from the
            // outcome that was shown.
            stepViewModel.advanceStep(if (success) Step.MRZ_SUCCESS else Step.MRZ_FAILURE)
        }
    }
}
