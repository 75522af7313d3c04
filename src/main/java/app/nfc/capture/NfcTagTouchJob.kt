/*
 * Reads an electronic document chip over IsoDep, using the MRZ text stored in SessionState, and
 * publishes the outcome to NfcScanViewModel. The chip work runs on Dispatchers.IO. The MRZ yields
 * a BAC key, and PACE is attempted from EF.CardAccess with BAC as the fallback. DG1 then fills
 * PersonalDetails, and the DG2 and DG5 images are saved to the resolver's storage. A failure is
 * logged, and the details are used only if a face image was saved. A successful result is saved
 * through the upload use case before it is posted to detailsState.
 */
package app.nfc.capture

import teldabex.events.TeldabexLogger
import android.nfc.Tag
import android.nfc.tech.IsoDep
import app.passport.ImageDecoder
import app.passport.MRZDateFormatter
import app.passport.MRZUtils
import app.passport.MrzParser
import app.passport.MrzResult2
import app.passport.PersonalDetails
import app.passport.saveImage
import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.document.DocumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sf.scuba.smartcards.CardService
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.DG5File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo

internal class NfcTagTouchJob(private val viewModel: NfcScanViewModel, private val tag: Tag) {

    suspend fun run() {
        // Raised before any chip work starts.
        viewModel.isLoading.postValue(true)

        val resolver = viewModel.nfcScanResolver
        val resolverResult = withContext(Dispatchers.IO) {
            // Stays Empty unless the face image was saved, whatever else was read.
            var resolverResultLocal: NfcScanResolver.Result = NfcScanResolver.Result.Empty
            var passportService: PassportService? = null
            val personalDetails = PersonalDetails()

            try {
                val isoDep = IsoDep.get(tag)
                // Normalises and parses the stored MRZ text. The BAC key below comes from its
                // document number, birth date and expiry date, so an unparsable MRZ throws here
                // and the result stays Empty.
                val result = MrzResult2.parse(MrzParser.parse(MRZUtils.prepareMrz(SessionState.mrzText)))
                val mrzInfo = MRZInfo(result.mrz)
                personalDetails.mrzString = result.mrz

                val bacKey = BACKey(
                    mrzInfo.documentNumber,
                    mrzInfo.dateOfBirth,
                    mrzInfo.dateOfExpiry
                )

                // The timeout is in milliseconds, so each exchange with the chip waits up to five
                // seconds.
                isoDep.timeout = 5000
                isoDep.connect()
                val piccService = CardService.getInstance(isoDep)
                passportService =
                    PassportService(piccService, 256, 224, false, true)
                passportService.open()

                // Decides below whether the applet is selected after PACE and whether BAC is
                // needed.
                var paceDone = false
                try {
                    val cardAccess =
                        CardAccessFile(passportService.getInputStream(PassportService.EF_CARD_ACCESS))
                    val securityInfos = cardAccess.securityInfos
                    for (securityInfo in securityInfos) {
                        if (securityInfo is PACEInfo) {
                            passportService.doPACE(
                                bacKey,
                                securityInfo.objectIdentifier,
                                PACEInfo.toParameterSpec(securityInfo.parameterId),
                                null
                            )
                            paceDone =
                                true

                        }
                    }
                } catch (e: Exception) {
                    // A missing or unreadable EF.CardAccess is not fatal: paceDone stays false and
                    // the BAC path below is used.
                    TeldabexLogger.logError(e, null)
                }

                passportService.sendSelectApplet(paceDone)
                // Without PACE, reading EF.COM probes whether the chip answers without access
                // control. If that read throws, BAC is run with the same key.
                if (!paceDone) {
                    try {
                        val `is` = passportService.getInputStream(PassportService.EF_COM)
                        `is`.read()
                    } catch (e: Exception) {
                        passportService.doBAC(bacKey)
                    }
                }

                val dg1In = passportService.getInputStream(PassportService.EF_DG1)
                val dg1Info = DG1File(dg1In).mrzInfo
                personalDetails.apply {
                    // Fillers become spaces and the ends are trimmed; for example, JOHN<<PAUL<
                    // becomes JOHN  PAUL, keeping the inner double space.
                    name = dg1Info.secondaryIdentifier.replace("<", " ").trim { it <= ' ' }
                    surname = dg1Info.primaryIdentifier.replace("<", " ").trim { it <= ' ' }
                    personalNumber = dg1Info.personalNumber
                    val genderString = dg1Info.gender.name.firstOrNull()?.toString()

                    // Only the first letter of the gender name is used. M and F pass through, and
                    // any other letter, or none, becomes X.
                    gender = if (genderString == "M" || genderString == "F") {
                        genderString
                    } else {
                        "X"
                    }
                    birthDate = MRZDateFormatter.formatMrzDate(dg1Info.dateOfBirth)
                    expiryDate = MRZDateFormatter.formatMrzDate(dg1Info.dateOfExpiry)
                    serialNumber = dg1Info.documentNumber
                    // A document type of 3 maps to Passport; any other value maps to IdCard.
                    documentType = when (dg1Info.documentType) {
                        3 -> DocumentType.Passport
                        else -> DocumentType.IdCard
                    }.type
                    nationality = dg1Info.nationality
                    issuerAuthority = dg1Info.issuingState
                }

                val dg2In = passportService.getInputStream(PassportService.EF_DG2)
                val dg2File = DG2File(dg2In)
                val faceImageInfos: MutableList<FaceImageInfo> = ArrayList()
                for (faceInfo in dg2File.faceInfos) {
                    faceImageInfos.addAll(faceInfo.faceImageInfos)
                }

                // The image is decoded and saved only when some face info holds at least one
                // image. The saved path is what marks the scan as successful.
                if (faceImageInfos.isNotEmpty()) {
                    val faceImage = ImageDecoder.decodeDg2Image(dg2File)
                    personalDetails.faceImagePath =
                        saveImage(faceImage, resolver.storage)
                }

                // DG5 is optional: a failure here is logged without discarding the data already
                // read.
                try {
                    val dg5In = passportService.getInputStream(PassportService.EF_DG5)
                    val dg5File = DG5File(dg5In)
                    if (dg5File.images.isNotEmpty()) {
                        val portraitImage = ImageDecoder.decodeDg5Image(dg5File)
                        personalDetails.portraitImagePath =
                            saveImage(portraitImage, resolver.storage)
                    }
                } catch (e: Exception) {
                    TeldabexLogger.logError(e, null)
                }
            } catch (e: Exception) {
                // Any exception that reaches here is thrown before faceImagePath is assigned, so
                // the result stays Empty.
                TeldabexLogger.logError(e, null)
                e.printStackTrace()
            }

            // Closed whether or not reading succeeded. The service is null when the failure came
            // before it was created.
            passportService?.close()

            if (personalDetails.faceImagePath != null) {
                resolverResultLocal = NfcScanResolver.Result.Success(personalDetails)
            }

            resolverResultLocal
        }

        // Saving runs back in the caller's context after the IO work, and before observers see the
        // result.
        if (resolverResult is NfcScanResolver.Result.Success) {
            val personalDetails = resolverResult.personalDetails
            viewModel.savePersonalDetailsUseCase.save(personalDetails)
        }

        // Posted for both outcomes, so observers receive Empty on any failure.
        viewModel.mutableDetailsState.postValue(resolverResult)
    }
}
