package com.otaliastudios.cameraview.controls

/**
 * Stand-in for CameraView's camera facing (com.otaliastudios:cameraview 2.7.2).
 */
enum class Facing {
    BACK,
    FRONT,
}
