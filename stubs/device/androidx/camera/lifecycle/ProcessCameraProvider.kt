/*
 * Decodes the image bytes in CameraFeed about every 100 ms, turns them into I420 YUV_420_888
 * frames and hands one to each bound ImageAnalysis with an analyzer, on that use case's executor,
 * while the owner is at least STARTED; a use case gets no new frame until it closes its last one.
 */
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import standin.CameraFeed
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Stand-in for CameraX's camera provider (androidx.camera:camera-lifecycle), the boundary to a
 * camera device these machines lack; only the members MRZScanner calls. While bound and the
 * owner is started, each bound ImageAnalysis gets the image in standin.CameraFeed as
 * YUV_420_888 frames, the next one once the last is closed.
 */
class ProcessCameraProvider private constructor() {

    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera-standin").apply { isDaemon = true } }
    private var frames: ScheduledFuture<*>? = null

    /**
     * Unlike CameraX, the selector is ignored and nothing is returned, and a second call cancels
     * the earlier binding's frames instead of adding its use cases to those already bound.
     */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        val analyses = useCases.filterIsInstance<ImageAnalysis>()
        val lifecycle = owner.lifecycle
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) unbindAll() })
        val busy = ConcurrentHashMap.newKeySet<ImageAnalysis>()
        synchronized(this) {
            frames?.cancel(false)
            frames = ticker.scheduleWithFixedDelay({
                val jpeg = CameraFeed.image ?: return@scheduleWithFixedDelay
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@scheduleWithFixedDelay
                val picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return@scheduleWithFixedDelay
                for (analysis in analyses) {
                    val analyzer = analysis.analyzer ?: continue
                    if (!busy.add(analysis)) continue
                    val frame = FrameProxy(picture) { busy.remove(analysis) }
                    analysis.executor!!.execute { analyzer.analyze(frame) }
                }
            }, 0, FRAME_MILLIS, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    fun unbindAll() {
        frames?.cancel(false)
        frames = null
    }

    companion object {
        private const val FRAME_MILLIS = 100L

        private val instance by lazy { ProcessCameraProvider() }

        /**
         * The future is already resolved when returned, where CameraX may complete it later.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}

/**
 * One camera frame: the picture turned into I420 planes, as a sensor gives YUV_420_888.
 */
private class FrameProxy(picture: Bitmap, private val onClose: () -> Unit) : ImageProxy {

    override val image: Image = YuvImage(picture)

    override val imageInfo: ImageInfo = object : ImageInfo {
        override val rotationDegrees = 0
    }

    override fun close() = onClose()
}

private class YuvImage(bitmap: Bitmap) : Image() {

    private val width = bitmap.width
    private val height = bitmap.height
    private val planes: Array<Plane>

    init {
        val chromaWidth = (width + 1) / 2
        val chromaHeight = (height + 1) / 2
        val y = ByteArray(width * height)
        val u = ByteArray(chromaWidth * chromaHeight)
        val v = ByteArray(chromaWidth * chromaHeight)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val argb = pixels[row * width + col]
                val r = argb shr 16 and 0xFF
                val g = argb shr 8 and 0xFF
                val b = argb and 0xFF
                y[row * width + col] = (0.299f * r + 0.587f * g + 0.114f * b).toInt().coerceIn(0, 255).toByte()
                if (row % 2 == 0 && col % 2 == 0) {
                    val chroma = (row / 2) * chromaWidth + col / 2
                    u[chroma] = (-0.169f * r - 0.331f * g + 0.5f * b + 128).toInt().coerceIn(0, 255).toByte()
                    v[chroma] = (0.5f * r - 0.419f * g - 0.081f * b + 128).toInt().coerceIn(0, 255).toByte()
                }
            }
        }
        planes = arrayOf(YuvPlane(y, width), YuvPlane(u, chromaWidth), YuvPlane(v, chromaWidth))
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes
    override fun close() {}
}

private class YuvPlane(private val data: ByteArray, private val rowStride: Int) : Image.Plane() {
    override fun getRowStride() = rowStride
    override fun getPixelStride() = 1
    override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
}
