package glconstants

import android.opengl.GLES20

/**
 * OpenGL names and values a texture is made with.
 */
object GlConstants {
    const val GL_RGBA = GLES20.GL_RGBA
    const val GL_TEXTURE0 = GLES20.GL_TEXTURE0
    const val GL_TEXTURE_2D = GLES20.GL_TEXTURE_2D
    const val GL_UNSIGNED_BYTE = GLES20.GL_UNSIGNED_BYTE
    const val minFilterName = GLES20.GL_TEXTURE_MIN_FILTER
    const val minFilterValue = GLES20.GL_NEAREST.toFloat()
    const val magFilterName = GLES20.GL_TEXTURE_MAG_FILTER
    const val magFilterValue = GLES20.GL_LINEAR.toFloat()
    const val wrapSName = GLES20.GL_TEXTURE_WRAP_S
    const val wrapTName = GLES20.GL_TEXTURE_WRAP_T
    const val clampToEdge = GLES20.GL_CLAMP_TO_EDGE
}
