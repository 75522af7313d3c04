package app.errors

import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger

/**
 * Reports recording failures to the SDK log.
 */
internal object RenderErrors {
    /**
     * The error name goes only to the message; the RecorderError event carries no error.
     */
    fun report(error: RenderError) {
        TeldabexLogger.logMessage("Render error: $error")
        TeldabexLogger.log(SdkEvent.RecorderError)
    }
}
