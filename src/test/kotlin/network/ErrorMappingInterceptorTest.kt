/*
 * Runs OkHttp calls through ErrorMappingInterceptor against a MockWebServer. A success passes
 * through, error statuses become typed IOExceptions carrying the raw body and the url, and a
 * refused connection becomes NoNetworkException.
 */
package network

import com.teldabex.sdk.error.BadRequestException
import com.teldabex.sdk.error.InternalServerErrorException
import com.teldabex.sdk.error.NoNetworkException
import com.teldabex.sdk.error.NotAuthorizedException
import com.teldabex.sdk.error.TimeoutException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.ConnectException

class ErrorMappingInterceptorTest {
    private val server = MockWebServer().apply { start() }
    private val client = OkHttpClient.Builder().addInterceptor(ErrorMappingInterceptor()).build()
    private val url = server.url("/api/v1/x")

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns the body text of a successful call; an error status makes execute throw before the
     * body is read.
     */
    private fun call(): String = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    private fun failure(): IOException = assertThrows(IOException::class.java) { call() }

    @Test
    fun mapsEachStatusToItsException() {
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("ok", call())

        // 404 maps to InternalServerErrorException just as 500 does, and 522 maps to
        // TimeoutException.
        val expected = listOf(
            401 to NotAuthorizedException::class,
            400 to BadRequestException::class,
            522 to TimeoutException::class,
            404 to InternalServerErrorException::class,
            500 to InternalServerErrorException::class,
        )
        for ((code, type) in expected) {
            server.enqueue(MockResponse().setResponseCode(code).setBody("error $code"))
            val error = failure()
            assertEquals("status $code", type, error::class)
            // Each type is matched on its own to read rawErrorBody; any other type gives null and
            // fails the body check.
            val body = when (error) {
                is NotAuthorizedException -> error.rawErrorBody
                is BadRequestException -> error.rawErrorBody
                is TimeoutException -> error.rawErrorBody
                is InternalServerErrorException -> error.rawErrorBody
                else -> null
            }
            assertEquals("error $code", body?.body)
            // The message names the requested url, not the status.
            assertEquals("url: $url", error.message)
        }
    }

    @Test
    fun connectionFailureIsNoNetwork() {
        // With the server shut down the connection is refused, and the interceptor reports
        // NoNetworkException with the ConnectException kept as its cause.
        server.shutdown()
        val error = failure()
        assertTrue(error is NoNetworkException)
        assertTrue(error.cause is ConnectException)
    }
}
