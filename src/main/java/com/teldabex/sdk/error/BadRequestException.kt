/*
 * IOException carrying an optional error body, cause and debug message; the debug message also
 * becomes the exception message.
 */
package com.teldabex.sdk.error

import network.ErrorResponse
import java.io.IOException

internal class BadRequestException(
    val rawErrorBody: ErrorResponse? = null,
    override val cause: Throwable? = null,
    val debugMessage: String? = null
) : IOException(debugMessage)
