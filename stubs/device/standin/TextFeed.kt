package standin

/**
 * Stand-in for what ML Kit's on-device text recognition (an Android-only native engine) reads in
 * the camera image: the run gives the text lines that image shows, or the error the recognition
 * ends with.
 */
object TextFeed {

    @Volatile
    var lines: List<String> = emptyList()

    @Volatile
    var error: Exception? = null
}
