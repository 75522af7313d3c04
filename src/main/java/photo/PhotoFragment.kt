/*
 * Runs one camera capture step of the flow, chosen by the SessionStatus passed through create.
 * onCreate turns the mode and the session's document type into a PhotoScreenData, stores it on the
 * fragment-scoped PhotoViewModel and pushes it to startCamera. onViewCreated observes startCamera
 * and stopCamera to switch between a live camera with capture and back buttons and a review state
 * with try again and continue. A taken picture feeds stopCamera and hands the bytes to the view
 * model, try again feeds startCamera again, and the view model's completed event advances the step
 * on the shared FlowViewModel.
 */
package photo

import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseFragment
import app.base.setData
import com.teldabex.sdk.error.BadDocumentTypeException
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentType
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import app.liveness2.FlowViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.PhotoScreenData.DriverLicenseData
import photo.PhotoScreenData.DriverLicenseSelfieData
import photo.PhotoScreenData.IdCardData
import photo.PhotoScreenData.IdCardSelfieData
import photo.PhotoScreenData.PassportData
import photo.PhotoScreenData.ProofOfAddressData
import photo.PhotoScreenData.SelfieWithDocumentData
import res.R
import app.session.SessionStatus

class PhotoFragment : BaseFragment(R.layout.fragment_photo) {

    private val photoViewModel by viewModel<PhotoViewModel>()

    /**
     * Resolved through Koin from the host activity, so advanceStep reaches the flow that hosts
     * this fragment.
     */
    private val stepViewModel: FlowViewModel by sharedViewModel()

    /**
     * A missing or non-SessionStatus argument falls back to DocumentFront, so a bare PhotoFragment() behaves
     * as the front-of-document capture.
     */
    private val mode: SessionStatus by lazy {
        arguments?.getSerializable("teldabex.key.mode") as? SessionStatus ?: SessionStatus.DocumentFront
    }

    /**
     * Square previews use preview_width for both sides; otherwise ProofOfAddress uses the taller address
     * height and also hides the description and tip views.
     */
    private fun adjustImageSize(forSquare: Boolean) {
        // Leaves the preview untouched when the layout has no preview_frame.
        val iconView = viewBinding.findView<ImageView>(R.id.preview_frame) ?: return
        if (forSquare) {
            val size = resources.getDimension(R.dimen.preview_width).toInt()
            iconView.layoutParams.width = size
            iconView.layoutParams.height = size
        } else {
            iconView.layoutParams.width = resources.getDimension(R.dimen.preview_width).toInt()
            if(mode == SessionStatus.ProofOfAddress){
                hideView(R.id.description_text)
                hideView(R.id.tip_image)
                iconView.layoutParams.height = resources.getDimension(R.dimen.preview_height_address).toInt()
            } else {
                iconView.layoutParams.height = resources.getDimension(R.dimen.preview_height).toInt()
            }

        }
        // The layout params were changed in place, so a new layout pass is needed for the new size
        // to take effect.
        iconView.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first because the picture callback later reads the mode back from the view model to
        // pick its log event.
        photoViewModel.mode = mode
        // With no document type nothing is assigned or pushed here, and the capture and try again
        // handlers skip whenever screenData is null.
        photoViewModel.session.documentType?.let {
            // Screen data depends on the capture mode first, then on the document type
            val screenData = if (mode == SessionStatus.Selfie) {
                SelfieWithDocumentData
            } else if (mode == SessionStatus.ProofOfAddress){
                ProofOfAddressData
            } else {
                // Only reached for DocumentFront and DocumentBack: the front takes the selfie
                // variant of the document's screen, the back the plain one.
                when (it) {
                    // Mrz mode also reaches this when and, like DocumentBack, gets the plain
                    // variant; for example, DocumentBack with IdCard gives IdCardData, logged as
                    // the back page.
                    DocumentType.IdCard -> {
                        if (mode is SessionStatus.DocumentFront) {
                            IdCardSelfieData
                        } else {
                            IdCardData
                        }
                    }

                    // Passports use one screen for every mode, so it is always logged as the front
                    // page.
                    DocumentType.Passport -> PassportData
                    DocumentType.DriverLicense -> {
                        if (mode is SessionStatus.DocumentFront) {
                            DriverLicenseSelfieData
                        } else {
                            DriverLicenseData
                        }
                    }

                    else -> {
                        // Any other document type in a mode other than Selfie or ProofOfAddress
                        // makes the exception propagate out of onCreate.
                        throw BadDocumentTypeException()
                    }
                }
            }
            photoViewModel.screenData = screenData
            photoViewModel.startCamera.setData(screenData)
            // Reads the property back rather than the local value, so the nullable type needs the
            // null branch.
            when (photoViewModel.screenData) {
                PassportData -> TeldabexLogger.log(SdkEvent.DocumentPassportFrontPage)
                IdCardSelfieData -> TeldabexLogger.log(SdkEvent.DocumentIdCardFrontPage)
                IdCardData -> TeldabexLogger.log(SdkEvent.DocumentIdCardBackPage)
                DriverLicenseSelfieData -> TeldabexLogger.log(SdkEvent.DocumentDriverLicenseFrontPage)
                DriverLicenseData -> TeldabexLogger.log(SdkEvent.DocumentDriverLicenseBackPage)
                SelfieWithDocumentData -> TeldabexLogger.log(SdkEvent.SelfieWithDocumentPage)
                ProofOfAddressData -> TeldabexLogger.log(SdkEvent.DocumentProofOfAddressPage)
                null -> Unit
            }
        }

        observeEvent(photoViewModel.completed) {
            // Each mode closes a different step of the flow; adding a SessionStatus value makes
            // this when fail to compile until it is mapped.
            when (mode) {
                is SessionStatus.Selfie -> stepViewModel.advanceStep(Step.TAKE_SELFIE_WITH_DOCUMENT)
                SessionStatus.DocumentFront -> stepViewModel.advanceStep(Step.TAKE_DOCUMENT_FRONT)
                SessionStatus.DocumentBack -> stepViewModel.advanceStep(Step.TAKE_DOCUMENT_BACK)
                SessionStatus.ProofOfAddress -> stepViewModel.advanceStep(Step.CAPTURE_POA)
                // Completion in Mrz mode advances no step.
                SessionStatus.Mrz -> Unit
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewLifecycle(photoViewModel.stopCamera) { data ->
            viewBinding.findView<CameraView>(R.id.camera_view)?.close()
            setTextResource(R.id.title_text, data.hintRes)
            setTextResource(R.id.description_text, data.descriptionRes)
            // roundPreview is true only for SelfieWithDocumentData, which gives the square
            // preview.
            adjustImageSize(data.roundPreview)
            // ProofOfAddressData has tipRes 0, so setImage is skipped for it.
            if(data.tipRes > 0) {
                setImage(R.id.tip_image, data.tipRes)
            }
            hideView(R.id.capture_button)
            hideView(R.id.back_button)
            // Runs after adjustImageSize, so in ProofOfAddress mode the description it just hid is
            // shown again in the review state.
            showView(R.id.description_text)
            showView(R.id.try_again_button)
            showView(R.id.continue_button)
        }

        // Live state: first fed from onCreate and again by try again; it reopens the camera and
        // restores the capture controls.
        observeViewLifecycle(photoViewModel.startCamera) { data ->
            viewBinding.findView<CameraView>(R.id.camera_view)?.let {
                it.open()
            }

            setTextResource(R.id.title_text, data.titleRes)
            adjustImageSize(data.roundPreview)

            if(data.tipRes > 0) {
                setImage(R.id.tip_image, data.tipRes)
            }

            showView(R.id.capture_button)
            showView(R.id.back_button)
            hideView(R.id.description_text)
            hideView(R.id.try_again_button)
            hideView(R.id.continue_button)
        }

        val cameraView = viewBinding.findView<CameraView>(R.id.camera_view)
        cameraView?.apply {
            // CameraView then opens and closes itself with the view lifecycle, alongside the
            // explicit open and close calls in the observers.
            setLifecycleOwner(viewLifecycleOwner)
            addCameraListener(PictureCallback { bytes ->
                photoViewModel.screenData?.let {
                    // Switches to the review state before the bytes are stored.
                    photoViewModel.stopCamera.setData(it)
                    photoViewModel.photoBytes = bytes
                    when (photoViewModel.mode) {
                        SessionStatus.DocumentFront -> TeldabexLogger.log(SdkEvent.FrontPhotoTaken)
                        SessionStatus.DocumentBack -> TeldabexLogger.log(SdkEvent.BackPhotoTaken)
                        else -> Unit
                    }
                }
            })
            // Selfie is the selfie-with-document mode and needs the front camera; every other mode
            // shoots a document with the back camera.
            setFacing(if (this@PhotoFragment.mode is SessionStatus.Selfie) Facing.FRONT else Facing.BACK)
        }

        viewBinding.findView<View>(R.id.back_button)?.setOnClick {
            requireActivity().onBackPressed()
        }
        viewBinding.findView<View>(R.id.capture_button)?.setOnClick {
            // The picture arrives asynchronously in the PictureCallback above.
            cameraView?.takePicture()
        }

        viewBinding.findView<View>(R.id.try_again_button)?.setOnClick {
            photoViewModel.screenData?.let {
                // Only re-emits the live state; the stored photoBytes stay until the next capture
                // overwrites them.
                photoViewModel.startCamera.setData(it)
            }
        }

        viewBinding.findView<View>(R.id.continue_button)?.setOnClick {
            // The view model decides on completion; its completed event, observed in onCreate,
            // then advances the step.
            photoViewModel.onContinueClicked()
        }
    }

    companion object {
        /**
         * Stores the mode under the same key the mode property reads, so fragments built here get
         * their mode instead of the DocumentFront fallback.
         */
        fun create(mode: SessionStatus): PhotoFragment {
            val args = Bundle()
            args.putSerializable("teldabex.key.mode", mode)
            val fragment = PhotoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
