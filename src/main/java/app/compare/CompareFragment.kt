/*
 * Runs the compare step: it shows a loading screen while its view model does the upload and
 * session work, then passes the outcome to a flow view model shared through the activity. Success
 * advances past the compare step, upload failures go to the flow's failure handling, and the
 * flow's retry runs the work again.
 */
package app.compare

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import app.base.BaseFragment
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.ui.main.Step
import app.liveness2.FlowViewModel
import res.Ids
import res.Layouts
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory

@OptIn(KoinInternalApi::class)
internal class CompareFragment : BaseFragment(Layouts.fragmentCompare) {

    private val config: TeldabexConfig = Teldabex.config

    private val compareViewModel: CompareViewModel by run {
        val compareScope = getKoinScope()
        createViewModelLazy(
            CompareViewModel::class,
            { viewModelStore },
            { KoinViewModelFactory(CompareViewModel::class, compareScope) }
        )
    }

    /**
     * This view model is scoped to the activity's store, so it is the same instance that other
     * fragments of that activity see.
     */
    private val stepViewModel: FlowViewModel by run {
        val stepScope = getKoinScope()
        createViewModelLazy(
            FlowViewModel::class,
            { requireActivity().viewModelStore },
            { KoinViewModelFactory(FlowViewModel::class, stepScope) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        config.loadingScreenProvider.get().addChildFragment(Ids.loadingContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is skipped on restore, so recreating the fragment does not start the upload and
        // session calls a second time.
        if (savedInstanceState == null) {
            compareViewModel.init(config)
        }

        observeEvent(compareViewModel.success) {
            stepViewModel.advanceStep(Step.COMPARE)
        }
        observeValue(compareViewModel.failed, stepViewModel::handleFailure)
        // Other failures show the error panel; its retry runs the compare work again, as the
        // splash does.
        observeValue(compareViewModel.showError, ::showError)
        observeEvent(stepViewModel.retry) { compareViewModel.init(config) }
    }
}
