/*
 * Lists the kinds of liveness upload failure as ErrorKind values; all three cases share one title
 * and message resource, defined once in the sealed base class.
 */
package app.liveness

import androidx.annotation.StringRes
import app.R
import app.error.ErrorKind
import com.jalvolia.sdk.JalvoLiaSessionStatus

sealed class LivenessUploadError : ErrorKind {

    object UnknownError : LivenessUploadError()

    object BadRequestError : LivenessUploadError()

    data class InternalSdkError(val status: JalvoLiaSessionStatus) : LivenessUploadError()

    override val titleRes: Int = R.string.o_err_face_verification

    @StringRes
    override val messageRes: Int = R.string.o_err_face
}
