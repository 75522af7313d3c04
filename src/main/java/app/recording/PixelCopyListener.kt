/*
 * Performs one deferred PixelCopy of the window into the owner's bitmap on the next layout change,
 * then unregisters itself.
 */
package app.recording

import android.view.PixelCopy
import android.view.View
import android.view.Window

data class PixelCopyListener(
  private val window: Window,
  private val owner: BitmapCaptureDrawer
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    v: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Removed first, so each registration copies only once.
    v.removeOnLayoutChangeListener(this)
    PixelCopy.request(window, owner.bitmapLazy.value, NoOpPixelCopyListener, owner.handler)
  }
}
