/*
 * Draws an inflated metadata view over each frame, showing the milliseconds since start. attach
 * inflates it once and lays it out against the window's content view. start resets the time base,
 * and stop drops the view, so nothing is drawn until attach runs again.
 */
package app.recording

import android.graphics.Canvas
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.R

class MetaDataDrawer : LayerDrawer {
  private var view: View? = null
  private var startTime: Long = 0

  override fun attach(window: Window) {
    if (view != null) return
    val width = window.windowManager.defaultDisplay.width
    val parent = window.decorView.rootView.findViewById<ViewGroup>(android.R.id.content)
    val inflater = LayoutInflater.from(parent.context)

    this.view = inflater.inflate(R.layout.metadata_view, parent, false).apply {
      // The display width bounds both width and height as AT_MOST, so the view is at most width by
      // width pixels.
      val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
      measure(widthSpec, widthSpec)
      layout(0, 0, measuredWidth, measuredHeight)

      Log.d("MetaDataDrawer", "width: $width px height ${height} px")
    }
  }

  override fun start() {
    startTime = SystemClock.uptimeMillis()
  }

  override fun draw(canvas: Canvas) {
    val now = SystemClock.uptimeMillis()
    val timestamp = now - startTime
    view?.findViewById<TextView?>(R.id.metaDataText)?.apply {
      text = timestamp.toString()
    }
    view?.draw(canvas)
  }

  override fun stop() {
    view = null
  }
}
