/*
 * Lets the user choose which identity document to capture. It logs the page event once per fresh
 * creation and listens for the view model's completion event, which moves the activity-wide flow
 * past the SELECT_DOCUMENT step. Once the view exists, it shows the button and description for
 * each document type the view model publishes. Each button click passes its type to the view
 * model, which records it and fires completion.
 */
package documentselect

import android.os.Bundle
import android.view.View
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class DocumentSelectFragment : BaseFragment(R.layout.fragment_document_select) {

    private val documentsViewModel by viewModel<DocumentSelectViewModel>()
    private val stepViewModel by activityViewModel<FlowViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null savedInstanceState means the fragment is new, so a configuration change or
        // restore does not log the page view again.
        if(savedInstanceState == null) TeldabexLogger.log(SdkEvent.DocumentTypeSelectPage)
        // Registered in onCreate, once per fragment instance rather than once per view, so the
        // step advances however many times the view is rebuilt.
        observeEvent(documentsViewModel.completed) {
            stepViewModel.advanceStep(Step.SELECT_DOCUMENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle because showDocuments reaches into requireView(), which
        // throws once the view is gone.
        observeViewLifecycle(documentsViewModel.documents, ::showDocuments)
        view.findViewById<View>(R.id.select_passport)
            ?.setOnClick { documentsViewModel.selectDocument(DocumentType.Passport) }
        view.findViewById<View>(R.id.select_idCard)
            ?.setOnClick { documentsViewModel.selectDocument(DocumentType.IdCard) }
        view.findViewById<View>(R.id.select_license)
            ?.setOnClick { documentsViewModel.selectDocument(DocumentType.DriverLicense) }
    }

    /**
     * Only sets views to VISIBLE and never hides any, so types missing from the list keep whatever
     * visibility the layout gives them; unrecognised types are ignored.
     */
    private fun showDocuments(documents: List<DocumentType>) {
        documents.forEach {
            when(it) {
                DocumentType.Passport -> {
                    requireView().findViewById<View>(R.id.select_passport)?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.desc_passport)?.visibility = View.VISIBLE
                }
                DocumentType.IdCard -> {
                    requireView().findViewById<View>(R.id.select_idCard)?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.desc_idCard)?.visibility = View.VISIBLE
                }
                DocumentType.DriverLicense -> {
                    requireView().findViewById<View>(R.id.select_license)?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.desc_license)?.visibility = View.VISIBLE
                }
                else -> Unit
            }

        }
    }
}
