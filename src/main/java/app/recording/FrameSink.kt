package app.recording

import android.view.Surface
import android.view.Window

/**
 * Puts the frames of the screen onto the encoder's input surface between start and stop.
 */
interface FrameSink {
  /**
   * Takes the window whose content becomes the recorded frames.
   */
  fun attach(window: Window)

  fun start(surface: Surface)

  fun stop()
}
