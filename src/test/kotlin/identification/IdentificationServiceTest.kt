/*
 * Tests IdentificationService against a MockWebServer through Retrofit and Gson, checking how the
 * status and reason in the backend's JSON map to IdentificationStatus.
 */
package identification

import com.teldabex.sdk.usecase.identification.RejectedStatus
import di.SessionApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IdentificationServiceTest {
    private val server = MockWebServer()
    private val service = IdentificationService(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(SessionApi::class.java)
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one response per call, so each statusOf answers exactly one getStatus request.
     */
    private fun statusOf(body: String): IdentificationStatus {
        server.enqueue(MockResponse().setBody(body))
        return runBlocking { service.getStatus("kyc-1") }.status
    }

    @Test
    fun onlySuccessfulAndRejectedFinishTheIdentification() {
        // Any status other than Successful or Rejected, including none at all, maps to Pending.
        assertEquals(IdentificationStatus.Pending, statusOf("""{"status": "PendingIdentification"}"""))
        assertEquals(IdentificationStatus.Pending, statusOf("""{"status": "Archived"}"""))
        assertEquals(IdentificationStatus.Pending, statusOf("{}"))
        assertEquals(IdentificationStatus.Finished.Approved, statusOf("""{"status": "Successful"}"""))
        // takeRequest returns the first recorded request; every call here uses the same path built
        // from the id.
        assertEquals("/api/v1/kyc-identifications/kyc-1", server.takeRequest().path)
    }

    @Test
    fun aRejectionCarriesItsReason() {
        assertEquals(
            IdentificationStatus.Finished.Rejected(RejectedStatus.FacesNotMatch),
            statusOf("""{"status": "Rejected", "statusReason": "FacesNotMatch"}"""),
        )
        // The reason "Miscellaneous" maps to the upper-case MISCELLANEOUS value, so reasons are
        // not matched to enum names exactly.
        assertEquals(
            IdentificationStatus.Finished.Rejected(RejectedStatus.MISCELLANEOUS),
            statusOf("""{"status": "Rejected", "statusReason": "Miscellaneous"}"""),
        )
        // A rejection with no statusReason ends in a NullPointerException out of getStatus.
        assertThrows(NullPointerException::class.java) { statusOf("""{"status": "Rejected"}""") }
    }
}
