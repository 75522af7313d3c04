package network

/**
 * The body of a failed backend response, as the SDK exception it was mapped to carries it.
 */
interface ErrorResponse {
    /**
     * Holds the raw text; parsing it is left to the reader.
     */
    val body: String
}
