package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Re-encodes stored image files for upload.
 */
object PassportImageEncoder {

    /**
     * Decodes the image file at [path], compresses it again in [format] and returns the result as
     * base64 without line breaks.
     */
    fun encode(path: String, format: Bitmap.CompressFormat): String {
        val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("Cannot decode image $path")
        val stream = ByteArrayOutputStream()
        bitmap.compress(format, 90, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }
}
