package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import kotlin.math.roundToLong

/**
 * Name and size of a picked file: content URIs ask their provider, file URIs the file itself.
 */
object FileHelper {

    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
        }
        return uri.lastPathSegment
    }

    fun getFileSize(context: Context, uri: Uri): Long? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getLong(0)
            }
            return null
        }
        return uri.path?.let(::File)?.takeIf { it.exists() }?.length()
    }

    /**
     * Rounds to two decimal places.
     */
    fun round(value: Double): Double = (value * 100).roundToLong() / 100.0
}
