/*
 * Screen whose one wired action is the footer view: a click asks the Koin-shared, activity-scoped
 * FlowViewModel to advance with CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS.
 */
package app.instructions

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class InstructionsFragment : BaseFragment(R.layout.fragment_instructions) {

    companion object {}

    private val viewModel: FlowViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the layout has no view with this id, the safe call skips the wiring and nothing
        // reacts.
        requireView().findViewById<View>(R.id.tv_footer_ok_powered_by)?.let { footer ->
            footer.setOnClick {
                viewModel.advanceStep(Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS)
            }
        }
    }

}
