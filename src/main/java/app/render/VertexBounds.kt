/*
 * Treats the vertex buffer as x,y pairs and computes their bounding box into a RectF. It reads
 * from the current position to the limit, then rewinds.
 */
package app.render

import android.graphics.RectF
import java.nio.Buffer

abstract class VertexBounds : BaseRenderer() {
    private val componentCount = 2

    final override fun getComponentCount() = componentCount

    fun computeBounds(rect: RectF) {
        var minX = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE

        var idx = 0
        val buf = vertexBuffer
        while (buf.hasRemaining()) {
            val value = buf.get()
            // Even positions hold x coordinates, odd positions hold y coordinates.
            when {
                idx % componentCount == 0 -> {
                    minX = minOf(minX, value)
                    maxX = maxOf(maxX, value)
                }
                else -> {
                    maxY = maxOf(maxY, value)
                    minY = minOf(minY, value)
                }
            }
            idx++
        }
        (buf as Buffer).rewind()

        // Top takes maxY because y grows upward. The quad gives left -1, top 1, right 1 and bottom
        // -1, while an empty buffer leaves the Float.MAX_VALUE sentinels in place.
        rect.set(minX, maxY, maxX, minY)
    }
}
