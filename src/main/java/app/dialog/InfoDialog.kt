/*
 * Builds a plain alert dialog with a title, a message and one button; newInstance returns a new
 * dialog without arguments.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R

/**
 * Tells where the chip of a passport is.
 */
class InfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.nfc_info_dialog_title)
            .setMessage(R.string.nfc_info_dialog_message)
            .setPositiveButton(R.string.nfc_info_dialog_button, null)
            .create()

    companion object {
        fun newInstance() = InfoDialog()
    }
}
