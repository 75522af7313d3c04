package androidx.camera.core

import android.media.Image

/**
 * Stand-in for CameraX's frame (androidx.camera:camera-core): the members MRZAnalyzer reads.
 * Closing a frame lets the next one come.
 */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
}

/**
 * Stand-in for CameraX's frame metadata.
 */
interface ImageInfo {
    val rotationDegrees: Int
}
