package glvalues

import android.opengl.GLES20

/**
 * OpenGL values the renderers draw with.
 */
object GlValues {
    /** Vertices are drawn as a triangle strip. */
    fun drawMode() = GLES20.GL_TRIANGLE_STRIP
}
