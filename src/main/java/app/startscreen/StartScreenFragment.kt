/*
 * Shows the flow's start screen and connects its views to StartScreenViewModel, which sends events
 * and state back. Next either reports NfcNotAvailable to the shared FlowViewModel or calls the
 * callback's start. A language change goes to the host activity if it implements
 * LanguageSelectionListener. The callback has to be set before Next is tapped, as
 * StartScreenFactory does; without it, proceeding does nothing.
 */
package app.startscreen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.BaseFragment
import app.base.call
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.passport.isNfcSupported
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.enums.Language
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.screen.StartScreenCallback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import startscreen.LanguageSelectionListener

class StartScreenFragment : BaseFragment(R.layout.fragment_start) {

    /**
     * This is a plain field, not stored in arguments. A fragment the system rebuilds through its
     * no-argument constructor has it null.
     */
    var callback: StartScreenCallback? = null

    /**
     * Koin scopes this to the host activity, while viewModel below belongs to this fragment.
     */
    private val stepViewModel: FlowViewModel by sharedViewModel()

    private val viewModel: StartScreenViewModel by viewModel()

    private val languageAdapter: LanguageAdapter by lazy {
        LanguageAdapter(viewModel::onLanguageClicked)
    }

    /**
     * This is lazy, so requireActivity is first called on a Next tap, when the fragment is
     * attached.
     */
    private val nfcAvailable: Boolean by lazy { requireActivity().isNfcSupported() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One-shot events and language changes are observed once per fragment instance. Picker
        // visibility and the label touch views, so they are observed per view in onViewCreated.
        observeEvent(viewModel.showNfcNotAvailable) {
            stepViewModel.handleFailure(LiveCheckState.NfcNotAvailable)
        }
        observeEvent(viewModel.proceedNext) {
            callback?.start()
        }
        observeValue(viewModel.showError, ::showError)
        observeValue(viewModel.changeLanguage, ::setUiLanguage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // NFCScan.No picks the plain image and text. Any other NFCScan value picks the NFC
        // variants.
        val (imageDrawableId, stringId) = if (Teldabex.config.NFCScan == NFCScan.No) {
            R.drawable.start_image to R.string.start_text
        } else {
            R.drawable.start_image_nfc to R.string.start_text_nfc
        }

        setImage(R.id.start_image, imageDrawableId)
        setTextResource(R.id.start_text, stringId)

        observeViewLifecycle(viewModel.isLanguagePickerVisible, ::showPicker)
        observeViewLifecycle(viewModel.language, ::updateSelectedLanguageText)

        val onClickNext: () -> Unit = {
            // NFC scanning is configured but this device cannot do it
            val shouldBlockFlow = Teldabex.config.NFCScan != NFCScan.No && !nfcAvailable
            if (shouldBlockFlow) {
                // Example: the config asks for NFC and isNfcSupported is false, so a failure is
                // reported and callback.start is never reached.
                viewModel.showNfcNotAvailable.call()
            } else {
                viewModel.proceedNext.call()
            }
        }
        requireView().findViewById<View?>(R.id.next_button)?.setOnClick(onClickNext)
        requireView().findViewById<View?>(R.id.selected_language)?.setOnClick(viewModel::onShowLanguagePickerClicked)
        requireView().findViewById<View?>(R.id.close_picker)?.setOnClick(viewModel::onCloseLanguagePickerClicked)
        // The adapter is created lazily and lives as long as the fragment, so the same instance is
        // attached to each new view.
        requireView().findViewById<RecyclerView?>(R.id.language_list)?.adapter = languageAdapter
    }

    private fun setUiLanguage(language: Language) {
        (activity as? LanguageSelectionListener)?.onLanguageSelected(language)
    }

    /**
     * The picker and the main content are toggled in opposite directions, so only one of them
     * shows at a time.
     */
    private fun showPicker(isVisible: Boolean) {
        requireView().findViewById<View?>(R.id.next_button)?.isVisible = !isVisible
        requireView().findViewById<View?>(R.id.start_content)?.isVisible = !isVisible
        requireView().findViewById<View?>(R.id.selected_language)?.isVisible = !isVisible
        requireView().findViewById<View?>(R.id.language_picker)?.isVisible = isVisible
    }

    private fun updateSelectedLanguageText(language: Language) {
        // The button shows language.country, not the LanguageLabels text used in the list rows.
        requireView().findViewById<TextView?>(R.id.selected_language)?.setText(language.country)
    }

    override fun onDestroyView() {
        // This runs before super, so requireView still returns the view. Clearing the adapter
        // stops the fragment-lived adapter from holding the old RecyclerView.
        requireView().findViewById<RecyclerView?>(R.id.language_list)?.adapter = null
        super.onDestroyView()
    }
}
