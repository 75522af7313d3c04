package app.liveness

import android.content.Context
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSessionActivity

/**
 * Starts the scan session with the session token once JalvoLia is initialised; its results go to
 * the handler. A failed initialisation ends the attempt in the flow.
 */
internal class JalvoLiaInitCallback(
    private val context: Context,
    private val resultHandler: JalvoLiaResultHandler,
    private val sessionToken: String
) : JalvoLiaSDK.InitializeCallback {

    override fun onCompletion(successful: Boolean) {
        if (successful) {
            // The session is launched from the given context, and each result goes to
            // handleResult.
            JalvoLiaSessionActivity.createAndLaunchSession(context, sessionToken, resultHandler::handleResult)
        } else {
            // No session is launched; the failed initialisation counts as an UnknownError.
            resultHandler.onError(LivenessUploadError.UnknownError)
        }
    }
}
