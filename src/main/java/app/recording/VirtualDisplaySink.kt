/*
 * Mirrors the screen into the given Surface through a virtual display created from the
 * MediaProjection at a fixed 480 by 720 at 160 dpi. start releases any earlier display before
 * creating a new one. stop also ends the projection itself, not just the display.
 */
package app.recording

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.view.Surface
import android.view.Window

class VirtualDisplaySink(private val projection: MediaProjection) : FrameSink {
  private val width: Int = 480
  private val height: Int = 720
  private val densityDpi: Int = 160
  private var virtualDisplay: VirtualDisplay? = null

  override fun attach(window: Window) {}

  override fun start(surface: Surface) {
    virtualDisplay?.release()
    virtualDisplay = projection.createVirtualDisplay(
      "TELDABEX",
      width, height, densityDpi,
      DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
      surface,
      null,
      null
    )
  }

  override fun stop() {
    projection.stop()
    virtualDisplay?.release()
    virtualDisplay = null
  }
}
