package app.render

import android.opengl.GLES20
import com.otaliastudios.opengl.extensions.floatBufferOf
import glcore.GlErrors
import glvalues.GlValues
import java.nio.Buffer
import java.nio.FloatBuffer

open class QuadRenderer : VertexBounds() {

    /**
     * Eight floats: four vertices of two components each.
     */
    override var vertexBuffer: FloatBuffer = floatBufferOf(QUAD_VERTICES.size)

    override fun draw() {
        GlErrors.check("glDrawArrays start")
        GLES20.glDrawArrays(GlValues.drawMode(), 0, vertexCount)
        GlErrors.check("glDrawArrays end")
    }

    private companion object {
        /**
         * Corner order bottom-left, bottom-right, top-left, top-right suits a triangle strip
         * covering the square.
         */
        val QUAD_VERTICES =
            floatArrayOf(
                -1f, -1f, 1f, -1f,
                -1f, 1f, 1f, 1f
            )
    }

    init {
        (vertexBuffer.put(QUAD_VERTICES) as Buffer).clear()
    }
}
