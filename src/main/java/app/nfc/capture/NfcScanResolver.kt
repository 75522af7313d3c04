package app.nfc.capture

import android.app.Application
import app.passport.PersonalDetails
import app.sdk.session.SessionState

class NfcScanResolver(
    private val application: Application,
    private val session: SessionState
) {
    companion object

    /**
     * Success carries the parsed personal details; Cancelled carries nothing.
     */
    sealed class Result {
        object Cancelled : Result()
        data class Success(val personalDetails: PersonalDetails) : Result()
    }
}
