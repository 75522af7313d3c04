/*
 * Draws the window's root view into the given canvas by enabling its drawing cache and copying
 * that bitmap at the origin; any failure is logged and that frame is left undrawn.
 */
package app.recording

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window

class BackgroundDrawer : LayerDrawer {
  /**
   * Drawing before attach throws here, and the catch in draw logs it.
   */
  private lateinit var window: Window
  private val handler = Handler(Looper.getMainLooper())
  private val paint = Paint()

  override fun attach(window: Window) {
    this.window = window
  }

  override fun draw(canvas: Canvas) {
    try {
      val view = window.decorView.rootView
      view.isDrawingCacheEnabled = true
      try {
        canvas.drawBitmap(view.drawingCache, 0F, 0F, paint)
      } finally {
        // Disabled again after each frame, drawn or not, so the cache is not kept between draws.
        view.isDrawingCacheEnabled = false
      }
    } catch (t: Throwable) {
      Log.d("BackgroundDrawer", "error while drawing background", t)
    }
  }

  override fun stop() {}

  override fun start() {}
}
