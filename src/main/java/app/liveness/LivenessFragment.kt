/*
 * Shows the JalvoLia liveness scan. In onAttach it puts the loading screen into its container. In
 * onCreate it waits for license info, and each license builds a full customization, caps the
 * audit-trail images and initializes the SDK in production mode. The init callback gets the
 * activity, the result handler and the session token. The handler is built lazily: success
 * advances the TAKE_FACE step on the shared FlowViewModel, and failure is wrapped as
 * LiveCheckFailure.
 */
package app.liveness

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.jalvolia.sdk.JalvoLiaAuditTrailImagesToReturn
import com.jalvolia.sdk.JalvoLiaCancelButtonCustomization
import com.jalvolia.sdk.JalvoLiaCustomization
import com.jalvolia.sdk.JalvoLiaFeedbackCustomization
import com.jalvolia.sdk.JalvoLiaFrameCustomization
import com.jalvolia.sdk.JalvoLiaGuidanceCustomization
import com.jalvolia.sdk.JalvoLiaOvalCustomization
import com.jalvolia.sdk.JalvoLiaOverlayCustomization
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaVocalGuidanceCustomization
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.ui.main.Step
import app.R
import app.base.BaseFragment
import app.base.colorInt
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState.LiveCheckFailure
import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the JalvoLia liveness scan: once license info arrives it styles and initializes the SDK,
 * and routes the scan outcome to the shared flow.
 */
internal class LivenessFragment : BaseFragment(R.layout.fragment_liveness) {

    private val config = Teldabex.config
    private val licenseViewModel: LivenessLicenseViewModel by viewModel()
    private val livenessViewModel: LivenessViewModel by viewModel()
    /**
     * Koin's sharedViewModel takes the view model from the host activity, so step changes and
     * failures reach the flow that spans fragments.
     */
    private val flowViewModel: FlowViewModel by sharedViewModel()
    /**
     * Built on first access. It is bound to this fragment's LivenessViewModel, so events from
     * another fragment's instance never reach it.
     */
    private val jalvoLiaHandler by lazy {
        JalvoLiaResultHandler(
            viewModel = livenessViewModel,
            onSuccess = { flowViewModel.advanceStep(Step.TAKE_FACE) },
            onFailure = { flowViewModel.handleFailure(LiveCheckFailure(it)) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        config.loadingScreenProvider.get().addChildFragment(R.id.loading_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every new license emission initializes JalvoLia again with that license and session
        // token.
        observeValue(licenseViewModel.licenseInfo) { licenseInfo ->
            startJalvoLia(licenseInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no license ever arrived, this access creates the handler, which registers its
        // observers and then removes them at once.
        jalvoLiaHandler.destroy()
    }

    @SuppressLint("ResourceType")
    private fun startJalvoLia(licenseInfo: LivenessLicenseInfo) {
        // requireActivity throws if the fragment is not attached. The activity serves both to
        // resolve colors and as the context the SDK is initialized with.
        val ctx = requireActivity()
        val jalvoliaCustomizations = run {
            val customization = JalvoLiaCustomization()
            // Each section is built with run, whose last expression, this, hands the configured
            // object back for the assignment.
            customization.guidanceCustomization = JalvoLiaGuidanceCustomization().run {
                backgroundColors = ctx.colorInt(R.color.jalvolia_background)
                buttonBackgroundNormalColor = ctx.colorInt(R.color.jalvolia_button_normal)
                buttonBackgroundHighlightColor = ctx.colorInt(R.color.jalvolia_button_highlight)
                buttonBackgroundDisabledColor = ctx.colorInt(R.color.jalvolia_button_disabled)
                readyScreenTextBackgroundColor = ctx.colorInt(R.color.jalvolia_foreground)
                readyScreenOvalFillColor = ctx.colorInt(android.R.color.transparent)
                foregroundColor = ctx.colorInt(R.color.jalvolia_foreground)
                this
            }
            customization.frameCustomization = JalvoLiaFrameCustomization().run {
                backgroundColor = ctx.colorInt(R.color.jalvolia_background)
                // A zero corner radius and zero border width give a square, borderless frame.
                cornerRadius = 0
                borderWidth = 0
                this
            }
            customization.feedbackCustomization = JalvoLiaFeedbackCustomization().run {
                backgroundColors = ctx.colorInt(R.color.jalvolia_background)
                textColor = ctx.colorInt(R.color.jalvolia_foreground)
                this
            }
            customization.ovalCustomization = JalvoLiaOvalCustomization().run {
                progressColor1 = ctx.colorInt(R.color.jalvolia_oval_progress_start)
                progressColor2 = ctx.colorInt(R.color.jalvolia_oval_progress_end)
                strokeColor = ctx.colorInt(R.color.jalvolia_oval_stroke)
                progressStrokeWidth = 6
                strokeWidth = 6
                progressRadialOffset = 12
                this
            }
            customization.overlayCustomization = JalvoLiaOverlayCustomization().run {
                showBrandingImage = false
                backgroundColor = Color.WHITE
                this
            }
            // This section changes the instance the customization already holds rather than a new
            // one, so any setting not assigned here keeps its default value.
            customization.resultScreenCustomization = customization.resultScreenCustomization.run {
                activityIndicatorColor = ctx.colorInt(R.color.jalvolia_activity_indicator)
                foregroundColor = ctx.colorInt(R.color.jalvolia_result_foreground)
                resultAnimationBackgroundColor = ctx.colorInt(R.color.jalvolia_result_animation_background)
                uploadProgressFillColor = ctx.colorInt(R.color.jalvolia_upload_progress_fill)
                resultAnimationForegroundColor = ctx.colorInt(R.color.jalvolia_result_animation_foreground)
                uploadProgressTrackColor = ctx.colorInt(R.color.jalvolia_upload_progress_track)
                this
            }
            customization.cancelButtonCustomization = JalvoLiaCancelButtonCustomization().run {
                customImage = R.drawable.jalvolia_cancel_button
                setLocation(JalvoLiaCancelButtonCustomization.ButtonLocation.DISABLED)
                this
            }
            customization.vocalGuidanceCustomization = JalvoLiaVocalGuidanceCustomization().run {
                mode = JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
                this
            }
            customization
        }
        // The customization and the audit-trail limit are applied before initialization, so they
        // are already set when the SDK starts.
        JalvoLiaSDK.setCustomization(jalvoliaCustomizations)
        JalvoLiaSDK.setMaxAuditTrailImages(JalvoLiaAuditTrailImagesToReturn.UP_TO_SIX)
        // The three keys and the session token all come from the same license emission, so a later
        // emission replaces them together.
        JalvoLiaSDK.initializeInProductionMode(
            ctx,
            licenseInfo.productionKey,
            licenseInfo.deviceKeyIdentifier,
            licenseInfo.faceScanEncryptionKey,
            JalvoLiaInitCallback(ctx, jalvoLiaHandler, licenseInfo.sessionToken)
        )
    }

}
