/*
 * Shows an alert with the settings message; its one positive button runs the caller's
 * openSettingsClicked callback.
 */
package settings.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.resources2.R

object SettingsDialog {

    fun show(context: Context, openSettingsClicked: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.settingsDialogText)
            .setPositiveButton(R.string.openSettings) { _, _ -> openSettingsClicked() }
            .show()
    }
}
