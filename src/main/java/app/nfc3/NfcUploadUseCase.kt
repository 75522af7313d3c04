/*
 * Converts passport personal details into an NfcResponse and uploads it through NfcApi under the
 * session's identification id, running on a separate coroutine context.
 */
package app.nfc3

import android.graphics.Bitmap
import app.nfc.model.NfcResponse
import app.passport.PersonalDetails
import app.sdk.session.SessionState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.PassportImageEncoder

internal class NfcUploadUseCase(
  val session: SessionState,
  val api: NfcApi,
  val context: CoroutineContext = Dispatchers.IO,
) {
  suspend fun save(data: PersonalDetails) {
    // The upload runs on the given context rather than the caller's; by default that is Dispatchers.IO.
    withContext(context) {
      // Some fields are renamed: serialNumber becomes passportNumber, personalNumber becomes pesel
      // and documentType becomes accessKey; faceImage stays null without a face image path,
      // otherwise the image at that path is encoded as PNG.
      api.upload(
        session.identificationId,
        NfcResponse(
          name = data.name,
          surname = data.surname,
          passportNumber = data.serialNumber,
          pesel = data.personalNumber,
          expireDate = data.expiryDate,
          dateOfBirth = data.birthDate,
          nationality = data.nationality,
          gender = data.gender,
          accessKey = data.documentType,
          faceImage =  data.faceImagePath?.let { PassportImageEncoder.encode(it, Bitmap.CompressFormat.PNG) }
        )
      )
    }
  }
}
