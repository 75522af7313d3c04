/*
 * Composites frames onto a Surface at a fixed rate. Each locked canvas is scaled uniformly, then
 * the background layer and then the metadata layer are drawn, and the canvas is posted. attach and
 * start are passed to both layers. start runs a loop thread that sleeps 1000 / fps ms per frame
 * until stop clears running.
 */
package app.recording

import android.graphics.Canvas
import android.os.Build
import android.view.Surface
import android.view.Window
import app.errors.RenderError
import app.errors.RenderErrors
import kotlin.concurrent.thread

class FrameRenderer(private val backgroundDrawer: LayerDrawer,
                    private val metaDataDrawer: LayerDrawer,
                    private val scale: Float,
                    private val fps: Int) : FrameSink {
  @Volatile private var running = false

  /**
   * On API 26 and above the background comes from PixelCopy captures; below that it comes from the
   * view drawing cache.
   */
  internal constructor(scale: Float, fps: Int) : this(
      if (Build.VERSION.SDK_INT >= 26) BitmapCaptureDrawer(fps) else BackgroundDrawer(),
      MetaDataDrawer(),
      scale,
      fps
  )

  override fun attach(window: Window) {
    backgroundDrawer.attach(window)
    metaDataDrawer.attach(window)
  }

  override fun start(surface: Surface) {
    try {
      running = true
      backgroundDrawer.start()
      metaDataDrawer.start()
      thread {
        while (running) {
          val canvas = surface.lockCanvas()
          if (canvas != null) {
            canvas.apply {
              save()
              scale(scale, scale)
              backgroundDrawer.draw(this)
              metaDataDrawer.draw(this)
              restore()
            }
            surface.unlockCanvasAndPost(canvas)
          }
          Thread.sleep((1000 / fps).toLong())
        }
      }
    } catch (e: java.lang.Exception) {
      RenderErrors.report(RenderError.START_FAILED)
      throw e
    }
  }

  override fun stop() {
    running = false
    backgroundDrawer.stop()
    metaDataDrawer.stop()
  }

  companion object {
    private fun Surface.lockCanvas(): Canvas? {
      // Uses a hardware canvas on API 23 and above, except on devices reporting the manufacturer
      // samsung, which use the software lock.
      return if (Build.VERSION.SDK_INT >= 23 && Build.MANUFACTURER != "samsung") {
        lockHardwareCanvas()
      } else {
        //When locking the canvas against a single-buffered surface,
        //this function will block until the buffer is available.
        lockCanvas(null)
      }
    }
  }
}
