/*
 * Reads an ID card chip through NfcTagTouchJob and checks the fields of the single upload. It uses
 * a real view model, resolver and upload use case, but an API that only collects uploads. The MRZ
 * text is put into SessionState first, joined by newlines, while the chip gets the same lines
 * joined without separators.
 */
package app.nfc.capture

import app.nfc.NfcRuns
import app.nfc.PlatformIsoDep
import app.nfc.PlatformTagTechnology
import app.nfc.model.NfcResponse
import app.nfc3.NfcApi
import app.nfc3.NfcUploadUseCase
import app.sdk.session.SessionState
import chip.DocumentChip
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The DG1 field rules, read from an ID card's chip (the passport side is in NfcScanFragmentTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlatformIsoDep::class, PlatformTagTechnology::class])
class NfcTagTouchJobTest {

    @Test
    fun anIdCardKeepsFillersOutOfNamesAndMapsUnspecifiedGenderAndItsType() {
        val mrz = listOf("I<UTOL898902C36<<<<<<<<<<<<<<<", "8203128<2901019UTO<<<<<<<<<<<0", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<")
        SessionState.mrzText = mrz.joinToString("\n")
        val uploads = mutableListOf<NfcResponse>()
        val api = object : NfcApi {
            override suspend fun upload(identificationId: String, body: NfcResponse) { uploads += body }
        }
        val app = RuntimeEnvironment.getApplication()
        val viewModel = NfcScanViewModel(NfcScanResolver(app, SessionState), NfcUploadUseCase(SessionState, api))
        // runBlocking waits for the job to finish, so the upload is complete before the asserts.
        runBlocking { NfcTagTouchJob(viewModel, DocumentChip(mrz.joinToString(""), NfcRuns.jpeg(), NfcRuns.jpeg()).tag()).run() }

        val read = uploads.single()
        // Filler characters are dropped from the names, the unspecified gender comes out as X, and
        // the card type becomes the access key.
        assertEquals(
            listOf("ANNA MARIA", "ERIKSSON", "L898902C3", "1982.03.12", "2029.01.01", "X", "IdCard", "UTO"),
            listOf(read.name, read.surname, read.passportNumber, read.dateOfBirth, read.expireDate, read.gender, read.accessKey, read.nationality),
        )
    }
}
