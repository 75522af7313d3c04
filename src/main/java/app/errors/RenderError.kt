package app.errors

/**
 * Failures of the frame renderer of the screen recording.
 */
enum class RenderError {
    /**
     * The only value; RenderErrors logs it by name.
     */
    START_FAILED,
}
