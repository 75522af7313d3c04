package standin

/**
 * Stand-in for the device's camera sensor, which these machines lack: what the lens sees is the
 * image the run puts here. The camera beneath CameraView (stubs/robolectric) and the CameraX
 * stand-in take their pictures and frames from it.
 */
object CameraFeed {

    /**
     * JPEG bytes of what the camera sees; null when it sees nothing (the camera then fails to
     * open and gives no frames).
     */
    @Volatile
    var image: ByteArray? = null
}
