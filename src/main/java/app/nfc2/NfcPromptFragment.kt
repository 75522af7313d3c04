package app.nfc2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseFragment
import com.teldabex.sdk.ui.main.Step
import app.liveness2.LiveCheckState
import app.liveness2.FlowViewModel
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.inject
import sdk.R
import app.sdk.session.SessionState

/**
 * Prompt shown before NFC document capture. The button checks that NFC is
 * present and enabled and otherwise shows a dialog that leads to the NFC
 * settings.
 */
class NfcPromptFragment : BaseFragment(R.layout.fragment_nfc_prompt) {

    /**
     * Shared with the host activity's scope, so advancing a step here moves the same flow the
     * other screens observe.
     */
    private val viewModel: FlowViewModel by sharedViewModel()
    private val session: SessionState by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged only on a fresh creation; a recreated fragment after a configuration change does
        // not report the prompt a second time.
        if (savedInstanceState == null) {
            TeldabexLogger.log(SdkEvent.NfcInstructionPage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The illustration depends on the document type.
        val heroRes = if (session.isPassportDocument()) {
            R.drawable.nfc_image_passport
        } else {
            R.drawable.nfc_image_id
        }
        setImage(R.id.nfc_image, heroRes)

        view.findViewById<AppCompatButton>(R.id.nfc_button)
            .setOnClickListener { onNfcButtonClick(it) }
    }

    private fun onNfcButtonClick(@Suppress("UNUSED_PARAMETER") anchor: View) {
        // A missing adapter means no NFC hardware; a disabled one is switched off.
        val nfcManager = requireContext()
            .getSystemService(Context.NFC_SERVICE) as NfcManager
        val adapter = nfcManager.defaultAdapter
        // Both a device without NFC hardware (null adapter) and one with NFC switched off get the
        // same dialog; the flow only moves on when reading is possible.
        if (adapter == null || !adapter.isEnabled) {
            showNfcDialog()
            return
        }
        viewModel.advanceStep(Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS)
    }

    /**
     * Dialog shown when NFC is unavailable or off. The settings button opens
     * the NFC settings, the cancel button reports a failure to [FlowViewModel].
     */
    private fun showNfcDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.nfc_off_dialog_title))
            .setMessage(getString(R.string.nfc_off_dialog_message))
            .setPositiveButton(getString(R.string.nfc_off_dialog_settings_button)) { dialog, _ ->
                openNfcSettings(dialog)
            }
            .setNegativeButton(getString(R.string.nfc_off_dialog_cancel_button)) { _, _ ->
                viewModel.handleFailure(LiveCheckState.NfcSettingsCancelled)
            }
            .show()
    }

    private fun openNfcSettings(dialog: DialogInterface) {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        // The dialog is dismissed before leaving for settings so it is not still showing when the
        // user returns; pressing the button again re-checks the adapter.
        dialog.dismiss()
        startActivity(intent)
    }
}
