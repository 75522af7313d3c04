package passive

import android.os.Bundle
import android.view.View
import app.R
import app.base.BaseFragment
import app.liveness2.FlowViewModel
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.PictureCallback

/**
 * Passive liveness: a selfie with the front camera, uploaded as media; the flow moves on from the
 * face step once the upload returns.
 */
internal class PassiveLivenessFragment : BaseFragment(R.layout.fragment_passive_liveness) {

    private val passiveLivenessViewModel: PassiveLivenessViewModel by viewModel()
    private val flowViewModel: FlowViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment in onCreate, not on each view creation.
        observeEvent(passiveLivenessViewModel.completed) { flowViewModel.advanceStep(Step.TAKE_FACE) }
        observeValue(passiveLivenessViewModel.showError, ::showError)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cameraView = viewBinding.findView<CameraView>(R.id.camera_view)
        // findView may return null; then no camera is set up and the capture button does nothing.
        cameraView?.apply {
            // Bound to the view lifecycle, so the camera opens and closes with the view.
            setLifecycleOwner(viewLifecycleOwner)
            facing = Facing.FRONT
            // Each picture taken goes straight to upload as the bytes PictureCallback hands over.
            addCameraListener(PictureCallback { selfie -> passiveLivenessViewModel.upload(selfie) })
        }
        val captureButton = viewBinding.findView<View>(R.id.capture_button)
        captureButton.setOnClick { cameraView?.takePicture() }
        // No second selfie is taken while one is uploading.
        observeViewLifecycle(passiveLivenessViewModel.isLoading) { loading -> captureButton?.isEnabled = !loading }
    }
}
