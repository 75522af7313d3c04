package mrz

import android.os.Bundle
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.passport.MRZScanner
import app.sdk.session.SessionState
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.main.Step
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import teldabex.events.TeldabexLogger

/**
 * Scans the document's MRZ with the back camera; the first frame that reads as an MRZ ends the
 * scan, and a failing frame moves the flow to the failure screen.
 */
internal class MrzScanFragment : BaseFragment(R.layout.fragment_mrz_scan) {

    private val stepViewModel: FlowViewModel by sharedViewModel()

    private val session: SessionState by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.back_button).setOnClick { requireActivity().onBackPressed() }

        // Both callbacks may fire from the camera's analysis thread, so each goes through
        // onShownScreen.
        MRZScanner.startScanning(view.findViewById(R.id.preview_view), requireActivity(), { result ->
            onShownScreen {
                // NfcTagTouchJob reads the chip's access key from this text.
                session.mrzText = result.info
                // mrzText is set before advancing so that the next step finds it.
                stepViewModel.advanceStep(Step.SCAN_MRZ)
            }
        }, { error ->
            TeldabexLogger.logError(error, "MRZ scan failed")
            onShownScreen { stepViewModel.handleFailure(LiveCheckState.MrzScanFailed) }
        })
    }

    /**
     * Results come from the analysis thread and may arrive after the screen is gone; only a shown
     * screen acts on them, on the main thread.
     */
    private fun onShownScreen(action: () -> Unit) {
        // post moves the work to the main thread; the second view check drops work queued before
        // the view was destroyed.
        view?.post { if (view != null) action() }
    }

    override fun onDestroyView() {
        // The scanner binds the camera to the activity, so it is released when this screen goes.
        val context = requireContext()
        // getInstance is asynchronous, so unbindAll runs on the main thread once the provider is
        // ready, which may be after this view is gone.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({ future.get().unbindAll() }, ContextCompat.getMainExecutor(context))
        super.onDestroyView()
    }
}
