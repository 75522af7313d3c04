package app.recording

import android.view.PixelCopy

/**
 * The copied pixels are read from the bitmap on the next frame, so the result is not needed.
 */
object NoOpPixelCopyListener : PixelCopy.OnPixelCopyFinishedListener {
  /**
   * Ignores every result code, failures included, since the bitmap is read on the next frame
   * regardless.
   */
  override fun onPixelCopyFinished(copyResult: Int) {}
}
