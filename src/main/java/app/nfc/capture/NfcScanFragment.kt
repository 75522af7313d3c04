/*
 * Reads a passport chip: while resumed, this screen sends IsoDep NFC tags from the host activity
 * to NfcScanViewModel. It shows that view model's loading flag and scan result as a loader, a
 * prompt or a success view. Tag dispatch is turned on in onResume and by the cancel dialog's
 * onCancel. It is turned off in onPause, before that dialog opens, and as soon as any result
 * arrives. The activity-scoped FlowViewModel gets the outcome, either advancing past Step.SCAN_NFC
 * or reporting NfcScanCancelled. A sixty-second timer started with the view reports cancellation
 * if no read is running and none has succeeded.
 */
package app.nfc.capture

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.clickWithDebounce
import app.base.gone
import app.base.visible
import app.dialog.CancelScanDialog
import teldabex.events.TeldabexLogger
import teldabex.events.SdkEvent
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.resources2.AnimationIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.sdk.session.SessionState
import com.airbnb.lottie.LottieAnimationView
import com.teldabex.sdk.ui.main.Step
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NfcScanFragment : BaseFragment(LayoutIds.nfcScan) {
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Shared with the host activity, so advancing or failing the flow here reaches the other
     * steps; nfcViewModel is scoped to this fragment alone.
     */
    private val viewModel by activityViewModel<FlowViewModel>()
    private val nfcViewModel by viewModel<NfcScanViewModel>()

    /**
     * Resolved from Koin on first use; the passport check on it picks the animation, the title and
     * whether the cancel control starts visible.
     */
    private val session: SessionState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SessionState>()
    }

    companion object {
    }

    private fun handleResult(result: NfcScanResolver.Result) {
        view?.statusContainer?.gone()
        // Every result, Empty included, turns dispatch off first, so no further tag reaches
        // onNewIntent until onResume enables it again.
        disableNfcDispatch()

        when (result) {
            is NfcScanResolver.Result.Success -> {
                TeldabexLogger.log(SdkEvent.NfcScanSuccessPage)
                view?.loaderContainer?.gone()
                view?.loaderAnimation?.gone()
                view?.successContainer?.visible()
                view?.successButton?.visible()
                setTextResource(ViewIds.titleText, ResourceIds.nfcScanSuccessTitle)
                setTextResource(ViewIds.descriptionText, ResourceIds.nfcScanSuccessDescription)

                // The listener is attached only here, so the button advances the flow only after a
                // successful read.
                view?.successButton?.clickWithDebounce {
                    viewModel.advanceStep(Step.SCAN_NFC)
                }
            }
            is NfcScanResolver.Result.Cancelled -> {
                viewModel.handleFailure(LiveCheckState.NfcScanCancelled)
            }
            // A read without a face image leaves the screen as it is, so the timeout ends the scan.
            is NfcScanResolver.Result.Empty -> Unit
        }
    }

    /**
     * True shows the loader container and hides the prompt animation and cancel control; false
     * does the reverse for the animation but leaves the cancel control as it is. Example: a
     * passport with false shows scanAlternate, the passport title and the generic scan
     * description.
     */
    private fun toggleLoaderVisibility(isScanning: Boolean) {
        view?.loaderContainer?.isVisible = isScanning

        if (isScanning) {
            view?.statusContainer?.gone()
        }

        (view?.loaderAnimation as? LottieAnimationView)?.apply {
            val nfcAnimation = if (session.isPassportDocument()) {
                AnimationIds.scanAlternate
            } else {
                AnimationIds.scanDefault
            }
            isVisible = !isScanning
            setAnimation(nfcAnimation)
        }

        view?.loaderAnimation?.isVisible = !isScanning

        val title = if (isScanning) {
            ResourceIds.nfcScanningTitle
        } else {
            if (session.isPassportDocument()) {
                ResourceIds.nfcScanPassportTitle
            } else {
                ResourceIds.nfcScanTitle
            }
        }
        val description = if (isScanning) {
            ResourceIds.nfcScanningDescription
        } else {
            ResourceIds.nfcScanDescription
        }

        setTextResource(ViewIds.titleText, title)
        setTextResource(ViewIds.descriptionText, description)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        nfcAdapter = NfcAdapter.getDefaultAdapter(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null only on first creation, so the page event is not logged again when the fragment is
        // recreated, for example after rotation.
        if (savedInstanceState == null) {
            TeldabexLogger.log(SdkEvent.NfcScanPage)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Only ACTION_TECH_DISCOVERED is registered in enableNfcDispatch; an intent whose Tag
        // extra is missing is ignored.
        if (NfcAdapter.ACTION_TAG_DISCOVERED == intent.action ||
            NfcAdapter.ACTION_TECH_DISCOVERED == intent.action
        ) {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            tag?.let { nfcViewModel.onNfcTagTouched(it) }
        } else {
            super.onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        disableNfcDispatch()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onResume() {
        super.onResume()
        enableNfcDispatch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewLifecycle(nfcViewModel.detailsState, ::handleResult)
        observeViewLifecycle(nfcViewModel.isLoading, ::toggleLoaderVisibility)

        if (session.isPassportDocument()) {
            view.statusContainer?.visible()
        }

        view.statusContainer?.clickWithDebounce {
            CancelScanDialog().apply {
                onCancel = {
                    enableNfcDispatch()
                }

                this@NfcScanFragment.parentFragmentManager.also {
                    // Dispatch stops before the dialog shows, so a tag touched while it is open
                    // does not start a read behind it.
                    disableNfcDispatch()
                    show(it, null)
                }
            }
        }

        // Cancel the scan after a minute unless a tag is being read or has been read
        lifecycleScope.launch {
            delay(60000)
            // A null view makes this comparison false, so nothing fires once the view is gone; a
            // visible loader or a Success state also skips the cancellation.
            if (this@NfcScanFragment.view?.loaderContainer?.isVisible == false && nfcViewModel.detailsState.value !is NfcScanResolver.Result.Success) {
                handleResult(NfcScanResolver.Result.Cancelled)
                Log.d("NfcTimeoutChecker", "NFC Scan timeout expired, scanning was cancelled.")
            }
        }
    }

    private fun disableNfcDispatch() {
        nfcAdapter?.disableForegroundDispatch(requireActivity())
    }

    private fun enableNfcDispatch() {
        // Targets the host activity's own class with SINGLE_TOP, so the running instance gets the
        // tag through onNewIntent instead of a new activity starting.
        val intent = Intent(requireActivity(), requireActivity()::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        // The system adds the tag extras to this intent, so it has to stay mutable
        val pendingIntent: PendingIntent
        // From Android 12 a mutability flag must be given; on older versions flags of 0 already
        // give a mutable intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                requireActivity(),
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(requireActivity(), 0, intent, 0)
        }
        // Together with the tech list, only tags that support IsoDep are dispatched while the
        // activity is in the foreground.
        val filter = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        nfcAdapter?.let {
            it.enableForegroundDispatch(
                requireActivity(),
                pendingIntent,
                arrayOf(filter),
                arrayOf(arrayOf(IsoDep::class.java.name))
            )
        }
    }
}
