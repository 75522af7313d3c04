/*
 * Keeps a screen-sized RGB_565 bitmap filled by PixelCopy from the attached window and draws that
 * bitmap into each canvas passed to draw. attach registers this object as a focus listener and a
 * pre-draw listener on the decor view. A pre-draw callback or gaining focus marks frames ready,
 * and losing focus pauses copying. start launches a thread that tries one copy, sleeps 1000 / fps
 * ms and repeats until stop clears running and removes the listeners.
 */
package app.recording

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.view.ViewCompat
import kotlin.concurrent.thread

/**
 * fps must be nonzero; with the default 10, the loop sleeps 100 ms between copies.
 */
class BitmapCaptureDrawer(private val fps: Int = 10) :
  LayerDrawer,
  ViewTreeObserver.OnWindowFocusChangeListener,
  ViewTreeObserver.OnPreDrawListener {

  private var window: Window? = null
  @Volatile private var running = false
  /**
   * Set by onPreDraw and onWindowFocusChanged; while it is false, captureFrame returns without
   * copying.
   */
  private var frameReady = false
  internal val handler = Handler(Looper.getMainLooper())
  private val paint = Paint()
  /**
   * Sized from the display on first use, so a window must be attached by then; before attach the
   * size stays 0 by 0, and later display changes do not resize it.
   */
  internal val bitmapLazy = lazy { createBitmap() }

  override fun draw(canvas: Canvas) {
    canvas.drawBitmap(bitmapLazy.value, 0F, 0F, paint)
  }

  private fun createBitmap(): Bitmap {
    val point = Point()
    window?.windowManager?.defaultDisplay?.getSize(point)
    return Bitmap.createBitmap(point.x, point.y, Bitmap.Config.RGB_565)
  }

  override fun start() {
    running = true
    thread {
      while (running) {
        captureFrame()
        Thread.sleep((1000 / fps).toLong())
      }
    }
  }

  private fun captureFrame() {
    if (!frameReady) return
    try {
      val window = this.window
      if (window != null) {
        val view = window.peekDecorView()
        if (view != null) {
          // The copy runs only once the view is laid out with no layout pending; otherwise it is
          // deferred to the next layout change.
          if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            PixelCopy.request(window, bitmapLazy.value, NoOpPixelCopyListener, handler)
          } else {
            // Added on the main thread; an equal listener still waiting is not added again, and it
            // removes itself after one copy.
            handler.post { view.addOnLayoutChangeListener(PixelCopyListener(window, this)) }
          }
        }
      }
    } catch (e: Exception) {
      Log.d(TAG, "Error while capturing background frame", e)
    }
  }

  override fun stop() {
    running = false
    detachListeners(window)
  }

  private fun detachListeners(window: Window?) {
    window?.peekDecorView()
      ?.viewTreeObserver
      ?.removeOnWindowFocusChangeListener(this)
    window?.peekDecorView()
      ?.viewTreeObserver
      ?.removeOnPreDrawListener(this)
  }

  override fun attach(window: Window) {
    if (window != this.window) {
      detachListeners(this.window)
      this.window = window
      window.peekDecorView()
        ?.viewTreeObserver
        ?.addOnWindowFocusChangeListener(this)
      window.peekDecorView()
        ?.viewTreeObserver
        ?.addOnPreDrawListener(this)
    }
  }

  override fun onPreDraw(): Boolean {
    frameReady = true
    return true
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    frameReady = hasFocus
  }

  private companion object {
    val TAG: String = javaClass.simpleName
  }
}
