package glcore

import com.otaliastudios.opengl.core.Egloo

/**
 * Fails with the operation's name when OpenGL reports an error.
 */
object GlErrors {
    fun check(operation: String) = Egloo.checkGlError(operation)
}
