package app.render

import java.nio.FloatBuffer

/**
 * Something drawn from a buffer of vertices, getComponentCount() floats per vertex.
 */
abstract class BaseRenderer {

    abstract var vertexBuffer: FloatBuffer

    abstract fun getComponentCount(): Int

    /**
     * Counts whole vertices only: a limit of 10 floats with 3 components per vertex gives 3.
     */
    val vertexCount: Int
        get() = vertexBuffer.limit() / getComponentCount()

    abstract fun draw()
}
