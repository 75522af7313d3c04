package app.recording

import android.graphics.Canvas
import android.view.Window

/**
 * One layer of a recorded frame, drawn from the attached window.
 */
interface LayerDrawer {
  fun attach(window: Window)

  fun start()

  /**
   * Draws this layer onto the frame canvas it is given.
   */
  fun draw(canvas: Canvas)

  fun stop()
}
