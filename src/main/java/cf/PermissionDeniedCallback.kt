package cf

import com.teldabex.sdk.ui.launcher.LauncherActivity

/**
 * Runs when the user leaves for the system settings after denying a permission, so that
 * LauncherActivity checks the permissions again on its return.
 */
internal class PermissionDeniedCallback(private val activity: LauncherActivity) : () -> Unit {
    override fun invoke() {
        // Only sets a flag; the check itself runs later in the activity.
        activity.permissionCheckPending = true
    }
}
