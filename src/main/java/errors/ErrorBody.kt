package errors

import network.ErrorResponse

/**
 * The raw text of an error response body, read once by ErrorMappingInterceptor.
 */
class ErrorBody(override val body: String) : ErrorResponse
