/*
 * Adapts CameraView's listener: camera errors and openings are only logged, and each taken
 * picture's bytes go to the callback given at construction.
 */
package photo

import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult

class PictureCallback(private val callback: (ByteArray) -> Unit) : CameraListener() {
    override fun onCameraError(exception: CameraException) {
        TeldabexLogger.log(SdkEvent.InactiveCameraSource)
    }

    override fun onCameraOpened(options: CameraOptions) {
        TeldabexLogger.log(SdkEvent.CameraStarted)
    }

    override fun onPictureTaken(result: PictureResult) {
        // Hands over the picture data as a byte array.
        callback(result.data)
    }
}
