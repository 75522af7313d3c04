/*
 * Handles the SDK result: failure records the error message and then the SessionCompleted event,
 * which also goes through the sink; success only records a local message.
 */
package teldabex.events

import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexError

internal object TeldabexResultListener : Teldabex.ResultListener {
    override fun onFailure(result: String, error: TeldabexError) {
        TeldabexLogger.logMessage("Authorization Failed : ${error.message}")
        TeldabexLogger.log(SdkEvent.SessionCompleted)
    }

    override fun onSuccess(result: String) {
        TeldabexLogger.logMessage("Authorization Completed Successfully")
    }
}
