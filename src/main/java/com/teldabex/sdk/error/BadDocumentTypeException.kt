package com.teldabex.sdk.error

/**
 * Thrown when a capture screen is asked for a document type it has no content for.
 */
class BadDocumentTypeException : IllegalStateException("Unsupported document type")
