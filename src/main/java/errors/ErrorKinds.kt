/*
 * Pairs each API error kind with a title and a message string resource; because ApiErrorKind is
 * sealed, a when over it can cover its subclasses without an else.
 */
package errors

import app.error.ErrorKind
import com.teldabex.sdk.R

/**
 * The error kinds a failed backend call maps to in BaseViewModel.handleError.
 */
sealed class ApiErrorKind(override val titleRes: Int, override val messageRes: Int) : ErrorKind

/**
 * Singletons, so kinds can be compared by identity.
 */
object NoNetworkError : ApiErrorKind(R.string.error_no_network_title, R.string.error_no_network_message)
object NotAuthorizedError : ApiErrorKind(R.string.error_not_authorized_title, R.string.error_not_authorized_message)
object BadRequestError : ApiErrorKind(R.string.error_bad_request_title, R.string.error_bad_request_message)
object ServerError : ApiErrorKind(R.string.error_server_title, R.string.error_server_message)
object TimeoutError : ApiErrorKind(R.string.error_timeout_title, R.string.error_timeout_message)
object UnknownError : ApiErrorKind(R.string.error_unknown_title, R.string.error_unknown_message)
