/*
 * Requests several runtime permissions at once: getSynchronousResult answers directly when the
 * array is empty or every permission is granted, otherwise createIntent packs the names into a
 * request Intent and parseResult zips the returned names with their grant codes into a
 * name-to-granted map.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

  override fun getSynchronousResult(
    context: Context,
    input: Array<String>
  ): SynchronousResult<Map<String, Boolean>>? {
    if (input.isEmpty()) {
      return SynchronousResult(mapOf())
    }

    // A single denied permission makes the whole call return null, e.g. CAMERA granted plus
    // LOCATION denied.
    val allGranted = input.all {
      androidx.core.content.ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    if (allGranted) {
      return SynchronousResult(
        input.associateWith { true }
      )
    }

    return null
  }

  override fun createIntent(context: Context, input: Array<String>): Intent {
    return createIntent(input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
    // Non-OK result codes and missing extras all yield an empty map, not an error.
    if (resultCode != Activity.RESULT_OK) return mapOf()
    if (intent == null) return mapOf()
    val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
    val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
    if (grantResults == null || permissions == null) return mapOf()
    val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
    // zip stops at the shorter array, dropping any unmatched trailing names.
    return permissions.asList().zip(result).toMap()
  }

  companion object {
    fun createIntent(input: Array<String>): Intent {
      return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
  }
}
