package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Asks whether to stop the chip scan. Confirming ends the scan as a failure; keeping on scanning
 * or dismissing the dialog calls [onCancel].
 */
class CancelScanDialog : DialogFragment() {

    /**
     * The activity's FlowViewModel, so the failure reaches the whole flow rather than this dialog.
     */
    private val viewModel: FlowViewModel by sharedViewModel()

    /**
     * Not saved with the fragment: after re-creation it is the no-op again.
     */
    var onCancel: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.nfc_cancel_dialog_title)
            .setMessage(R.string.nfc_cancel_dialog_message)
            .setPositiveButton(R.string.nfc_cancel_dialog_confirm) { _, _ ->
                viewModel.handleFailure(LiveCheckState.NfcScanCancelled)
            }
            .setNegativeButton(R.string.nfc_cancel_dialog_continue) { _, _ -> onCancel.invoke() }
            .create()

    /**
     * Runs on back press or a touch outside; a button click does not come through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel.invoke()
    }
}
