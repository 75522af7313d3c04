package app.error

/**
 * What the error panel shows for an error: a title and a message string resource.
 */
interface ErrorKind {
    /**
     * Both are string resource ids.
     */
    val titleRes: Int
    val messageRes: Int
}
