package androidx.camera.core

import android.util.Size
import java.util.concurrent.Executor

/*
 * Stand-ins for the CameraX use cases (androidx.camera:camera-core), which need a camera device
 * these machines lack; only the members MRZScanner calls. The ProcessCameraProvider stand-in
 * feeds the bound ImageAnalysis with frames.
 */

abstract class UseCase

class Preview private constructor() : UseCase() {

    /**
     * Where the preview is drawn; the stand-in draws none.
     */
    interface SurfaceProvider

    /**
     * This stub ignores the provider and draws nothing, unlike CameraX, which streams the camera
     * preview to it.
     */
    fun setSurfaceProvider(provider: SurfaceProvider?) {}

    class Builder {
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    internal var analyzer: Analyzer? = null
    internal var executor: Executor? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /**
     * The stand-in always keeps only the latest frame: the next one comes once the last is
     * closed.
     */
    class Builder {
        fun setTargetResolution(size: Size) = this
        fun setBackpressureStrategy(strategy: Int) = this
        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

class ImageCapture private constructor() : UseCase() {

    class Builder {
        fun setTargetResolution(size: Size) = this
        fun setFlashMode(mode: Int) = this
        fun setCaptureMode(mode: Int) = this
        fun build() = ImageCapture()
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val FLASH_MODE_AUTO = 0
    }
}

/**
 * The stand-in device has one camera, which every selector picks.
 */
class CameraSelector private constructor() {

    class Builder {
        fun requireLensFacing(lensFacing: Int) = this
        fun build() = CameraSelector()
    }

    companion object {
        const val LENS_FACING_BACK = 1
    }
}
