package app.gl

import android.opengl.GLES20
import android.opengl.GLES20.GL_RGBA
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.core.GlBindable
import com.otaliastudios.opengl.core.use

/**
 * A class wrapping an OpenGL Texture.
 *
 * @param textureUnit Index of the OpenGL texture unit.
 * @param target OpenGL texture target.
 * @param texture Texture ID to use in case or recreating the corresponding class by associating
 * one that already exists; leave this parameter empty to create a new texture object.
 */
class GlTexture
private constructor(
    private val textureUnit: Int,
    val target: Int,
    texture: Int?,
    val width: Int?,
    val height: Int?,
    val format: Int?,
    internalFormat: Int?,
    val type: Int?
) : GlBindable {

    // A null texture means a new name is generated here; otherwise the given name is wrapped as is
    // and nothing is created.
    val id =
        if (texture == null) {
            // glGenTextures writes into an array, so a one-element array receives the single new
            // name.
            val textureRef = IntArray(1)
            GLES20.glGenTextures(1, textureRef, 0)
            Egloo.checkGlError("glGenTextures")
            textureRef[0]
        } else {
            texture
        }

    init {
        // Storage and parameters are set only for textures this class created; a wrapped existing
        // texture keeps its own state.
        if (texture == null) {
            use {
                // Storage is allocated only when all five values are known, which the size
                // constructor always supplies; the plain constructor leaves storage unallocated.
                if (width != null &&
                        height != null &&
                        format != null &&
                        internalFormat != null &&
                        type != null
                ) {
                    // Level 0, no border and null data allocate uninitialized storage of width by
                    // height texels.
                    GLES20.glTexImage2D(
                        target,
                        0,
                        internalFormat,
                        width,
                        height,
                        0,
                        format,
                        type,
                        null
                    )
                }
                // Filters and clamp-to-edge wrapping are set even without storage, so the texture
                // is ready once data is uploaded.
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                Egloo.checkGlError("glTexParameter")
            }
        }
    }

    /**
     * OpenGL texture object.
     *
     * @param textureUnit Index of the OpenGL texture unit.
     * @param target OpenGL texture target, e.g. GLES20.GL_TEXTURE_2D.
     * @param texture Texture ID to use in case or recreating the corresponding class by associating
     * one that already exists; leave this parameter empty to create a new texture object.
     */
    @JvmOverloads
    constructor(
        textureUnit: Int = GL_TEXTURE0,
        target: Int = GL_TEXTURE_2D,
        texture: Int? = null
    ) : this(textureUnit, target, texture, null, null, null, null, null)

    /**
     * OpenGL texture object.
     *
     * @param textureUnit Index of the OpenGL texture unit.
     * @param target OpenGL texture target, e.g. GLES20.GL_TEXTURE_2D.
     * @param width Texture width in pixels.
     * @param height Texture height in pixels.
     * @param format Format of the texel data, e.g. GLES20.GL_RGBA. Defaults to GL_RGBA.
     * @param internalFormat Internal format of the texture, e.g. GLES20.GL_RGBA. Defaults to
     * (same as) the format parameter.
     * @param type Data type of the texel data. Defaults to GL_UNSIGNED_BYTE.
     */
    @JvmOverloads
    constructor(
        textureUnit: Int,
        target: Int,
        width: Int,
        height: Int,
        format: Int = GL_RGBA,
        internalFormat: Int = format,
        type: Int = GL_UNSIGNED_BYTE
    ) : this(
        textureUnit,
        target,
        null,
        width,
        height,
        format,
        internalFormat,
        type
    )

    /** Unbind the texture. */
    override fun unbind() {
        // Unbinding leaves GL_TEXTURE0 active again, so later code does not change this texture
        // unit by mistake.
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GL_TEXTURE0)
        Egloo.checkGlError("unbind")
    }

    /** Bind the texture. */
    override fun bind() {
        // The unit must be made active before binding, because glBindTexture binds to whichever
        // unit is active.
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, id)
        Egloo.checkGlError("bind")
    }

    /** Free the OpenGL texture. */
    fun delete() {
        // Only the GL name is freed; the object must not be bound or used afterward, since id
        // still holds the deleted name.
        val textureRef = intArrayOf(id)
        GLES20.glDeleteTextures(1, textureRef, 0)
    }
}
