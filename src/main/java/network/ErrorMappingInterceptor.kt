/*
 * Returns successful responses untouched. For an unsuccessful status it reads the body, logs the
 * request, response and body, then throws an SDK exception chosen by status code. Each exception
 * carries the body and the URL. Connection-level IOExceptions become NoNetworkException, and other
 * IOExceptions propagate unchanged.
 */
package network

import com.teldabex.sdk.error.BadRequestException
import com.teldabex.sdk.error.InternalServerErrorException
import com.teldabex.sdk.error.NoNetworkException
import com.teldabex.sdk.error.NotAuthorizedException
import com.teldabex.sdk.error.TimeoutException
import errors.ErrorBody
import teldabex.events.TeldabexLogger
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts HTTP errors and network failures and maps them to corresponding SDK exceptions.
 */
class ErrorMappingInterceptor(private val errorMapper: ErrorMapper = ErrorMapper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val endPointName = request.url.toString()

        return try {
            val response = chain.proceed(request)

            if (response.isSuccessful) {
                response
            } else {
                // string() consumes the body stream, so it is read once here and reused below; a
                // missing body gives null.
                val responseBodyString = response.body?.string()

                TeldabexLogger.logMessage("------ API ERROR ------")
                TeldabexLogger.logMessage("REQUEST: $request")
                TeldabexLogger.logMessage("RESPONSE: $response")
                TeldabexLogger.logMessage("RESPONSE Body: $responseBodyString")
                TeldabexLogger.logMessage("-----------------------")

                // A null body becomes the literal text "null" via toString(), so ErrorBody always
                // receives a non-null string.
                val errorBody = ErrorBody(responseBodyString.toString())

                // Example: 401 gives NotAuthorizedException, 400 gives BadRequestException, 522
                // gives TimeoutException. Any other unsuccessful code, such as 404 or 500, gives
                // InternalServerErrorException.
                when (response.code) {
                    UNAUTHORIZED -> throw NotAuthorizedException(
                        rawErrorBody = errorBody,
                        debugMessage = describeUrl(endPointName)
                    )
                    BAD_REQUEST -> throw BadRequestException(
                        rawErrorBody = errorBody,
                        debugMessage = describeUrl(endPointName)
                    )
                    CLOUDFLARE_TIMEOUT -> throw TimeoutException(
                        rawErrorBody = errorBody,
                        debugMessage = describeUrl(endPointName)
                    )
                    else -> throw InternalServerErrorException(
                        rawErrorBody = errorBody,
                        debugMessage = describeUrl(endPointName)
                    )
                }
            }
        } catch (ex: IOException) {
            // Refused connections, socket timeouts and unresolved hosts count as no network; any
            // other IOException is rethrown as is.
            when (ex) {
                is ConnectException,
                is SocketTimeoutException,
                is UnknownHostException -> {
                    throw NoNetworkException(
                        cause = ex,
                        debugMessage = describeUrl(endPointName)
                    )
                }
                else -> throw ex
            }

        }
    }

    private fun describeUrl(url: String) = "url: $url"

    companion object {
        const val BAD_REQUEST = 400
        const val UNAUTHORIZED = 401
        /**
         * Only this code maps to TimeoutException; a 504, for example, falls to
         * InternalServerErrorException.
         */
        const val CLOUDFLARE_TIMEOUT = 522
    }
}
