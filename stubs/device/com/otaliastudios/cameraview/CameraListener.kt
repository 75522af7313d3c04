package com.otaliastudios.cameraview

/**
 * Stand-in for CameraView's listener (com.otaliastudios:cameraview 2.7.2): the callbacks the SDK
 * overrides.
 */
abstract class CameraListener {

    open fun onCameraOpened(options: CameraOptions) {}

    open fun onCameraError(exception: CameraException) {}

    open fun onPictureTaken(result: PictureResult) {}
}

/**
 * Stand-in for CameraView's camera options; the SDK reads none of them.
 */
class CameraOptions internal constructor()

/**
 * Stand-in for CameraView's camera error.
 */
class CameraException internal constructor(message: String) : RuntimeException(message)

/**
 * Stand-in for CameraView's picture: [data] is the JPEG the camera took.
 */
class PictureResult internal constructor(val data: ByteArray)
