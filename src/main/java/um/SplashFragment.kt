/*
 * Shows a splash screen that starts the view model's init and, once its success event fires, tells
 * the shared flow view model to advance past Step.INITIALIZE; errors go to showError, and a retry
 * from the flow runs init again.
 */
package um

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import wa.R

internal class SplashFragment : BaseFragment(R.layout.w) {

    private val splashViewModel: SplashViewModel by viewModel()
    private val stepViewModel: FlowViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation, so a recreated fragment does not start init a second time.
        if (savedInstanceState == null) {
            splashViewModel.init()
        }

        observeEvent(splashViewModel.success) { stepViewModel.advanceStep(Step.INITIALIZE) }

        observeValue(splashViewModel.showError, ::showError)

        // Reruns init whenever the shared flow asks for a retry, whatever the saved state.
        observeEvent(stepViewModel.retry) { splashViewModel.init() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewLifecycle(splashViewModel.isLoading) { loading ->
            if (loading) showView(R.id.F0)
            else hideView(R.id.F0)
        }
    }
}
