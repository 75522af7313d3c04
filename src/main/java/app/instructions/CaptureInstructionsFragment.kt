/*
 * On creation, the fragment passes the mode from its arguments to its own InstructionsViewModel
 * and forwards every next value to the activity-wide FlowViewModel. Once the view exists, each
 * data value fills the title, description, main image with its margins, and three mistake images
 * with their texts. The footer view's click is the continue action.
 */
package app.instructions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import app.session.SessionStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Instructions before a capture: shows what InstructionsMapper gives for the mode in the
 * arguments and the selected document type, and continue leaves that instructions step.
 */
internal class CaptureInstructionsFragment : BaseFragment(R.layout.fragment_instructions) {

    /**
     * viewModel() scopes this model to the fragment, while sharedViewModel() scopes the flow model
     * to the activity that hosts the screens.
     */
    private val viewModel: InstructionsViewModel by viewModel()

    private val stepViewModel: FlowViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a SessionStatus under this key; a missing value makes the cast
        // throw.
        viewModel.show(requireArguments().getSerializable("teldabex.key.mode") as SessionStatus)
        observeValue(viewModel.next) { stepViewModel.advanceStep(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewLifecycle(viewModel.data) { data ->
            setTextResource(R.id.instructions_title, data.titleResId)
            setTextResource(R.id.instructions_description, data.descriptionResId)
            setImage(R.id.instructions_image, data.imageResId)
            // The margins come from data and are written into the existing layout params, which
            // must be MarginLayoutParams for the cast to succeed. Without requestLayout, the new
            // margins would wait for the next layout pass.
            view.findViewById<View>(R.id.instructions_image).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    data.imageMarginLeft, data.imageMarginTop, data.imageMarginRight, data.imageMarginBottom
                )
                requestLayout()
            }
            setImage(R.id.mistake_first_image, data.firstMistakeImageResId)
            setImage(R.id.mistake_second_image, data.secondMistakeImageResId)
            setImage(R.id.mistake_third_image, data.thirdMistakeImageResId)
            setTextResource(R.id.mistake_first_description, data.firstMistakeDescResId)
            setTextResource(R.id.mistake_second_description, data.secondMistakeDescResId)
            setTextResource(R.id.mistake_third_description, data.thirdMistakeDescResId)
        }

        // Continue is bound to the footer view tv_footer_ok_powered_by.
        view.findViewById<View>(R.id.tv_footer_ok_powered_by).setOnClick { viewModel.onContinueClicked() }
    }
}
