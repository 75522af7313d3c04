/*
 * Starts a FrameRenderer on a Robolectric surface with two layers that only record their names. It
 * checks that each frame draws the screen layer first and the timestamp layer over it.
 */
package app.recording

import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.Window
import harness.SdkRun
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class FrameRendererTest {

    @Test
    fun eachFrameDrawsTheTimestampOverTheScreen() {
        val drawn = Collections.synchronizedList(mutableListOf<String>())
        fun layer(name: String) = object : LayerDrawer {
            override fun attach(window: Window) {}
            override fun start() {}
            override fun draw(canvas: Canvas) { drawn += name }
            override fun stop() {}
        }
        val renderer = FrameRenderer(layer("screen"), layer("timestamp"), 0.5f, 10)
        renderer.start(Surface(SurfaceTexture(false)))
        SdkRun.waitFor { drawn.size >= 4 }
        renderer.stop()
        // Only the first four entries are compared, since more frames can be drawn between the end
        // of the wait and stop.
        assertEquals(listOf("screen", "timestamp", "screen", "timestamp"), drawn.take(4))
    }
}
