/*
 * Draws a square that covers the whole -1 to 1 clip space, as a triangle strip of four
 * two-component vertices.
 */
package app.render

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.extensions.floatBufferOf
import java.nio.Buffer
import java.nio.FloatBuffer

open class QuadRenderer : VertexBounds() {

    override var vertexBuffer: FloatBuffer = floatBufferOf(QUAD_VERTICES.size)

    override fun draw() {
        Egloo.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount)
        Egloo.checkGlError("glDrawArrays end")
    }

    private companion object {
        val QUAD_VERTICES =
            floatArrayOf(
                -1f, -1f, 1f, -1f,
                -1f, 1f, 1f, 1f
            )
    }

    /**
     * Filling advances the position to the end, so clear moves it back to zero and reads start at
     * the first vertex.
     */
    init {
        (vertexBuffer.put(QUAD_VERTICES) as Buffer).clear()
    }
}
