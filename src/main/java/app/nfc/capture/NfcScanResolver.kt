package app.nfc.capture

import android.app.Application
import app.passport.PersonalDetails
import app.sdk.session.SessionState
import java.io.File

class NfcScanResolver(
    private val application: Application,
    private val session: SessionState
) {
    /**
     * Directory that the decoded chip images are saved in.
     */
    val storage: File
        get() = application.cacheDir

    /**
     * Success carries the parsed personal details; Cancelled carries nothing.
     * Empty is a read that gave no face image.
     */
    sealed class Result {
        object Cancelled : Result()
        object Empty : Result()
        data class Success(val personalDetails: PersonalDetails) : Result()
    }
}
