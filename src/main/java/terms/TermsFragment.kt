package terms

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.base.setData
import app.liveness2.FlowViewModel
import com.teldabex.sdk.R
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger

/**
 * Consent screen: agreeing advances from TERMS, declining cancels the flow.
 */
internal class TermsFragment : BaseFragment(R.layout.fragment_terms) {

    private val stepViewModel by activityViewModel<FlowViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            TeldabexLogger.log(SdkEvent.TermsShown)
        }
        view.findViewById<View>(R.id.terms_agree).setOnClick {
            TeldabexLogger.log(SdkEvent.TermsAgreed)
            stepViewModel.advanceStep(Step.TERMS)
        }
        view.findViewById<View>(R.id.terms_decline).setOnClick {
            TeldabexLogger.log(SdkEvent.TermsDisagreed)
            stepViewModel.cancel.setData(TeldabexError.CANCELED)
        }
    }
}
