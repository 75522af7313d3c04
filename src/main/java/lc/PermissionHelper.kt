package lc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import settings.dialog.SettingsDialog

object PermissionHelper {

    /**
     * Explains that a permission is missing and offers the app's system settings page;
     * [onOpenSettings] runs when the user goes there.
     */
    fun requestSettings(activity: Activity, onOpenSettings: () -> Unit) {
        SettingsDialog.show(activity) {
            // Runs before the settings screen is started.
            onOpenSettings()
            // A "package:" URI makes the settings page show this app's details.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
