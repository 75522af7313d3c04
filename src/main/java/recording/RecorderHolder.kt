package recording

/**
 * The recorder RecorderService started, until the upload at COMPARE takes it.
 */
internal object RecorderHolder {
    @Volatile
    var recorder: Recorder? = null
}
