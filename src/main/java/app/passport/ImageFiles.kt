package app.passport

import android.graphics.Bitmap
import java.io.File
import java.util.UUID

/**
 * Writes the bitmap as a PNG file with a new name in the directory and returns the file's path.
 */
fun saveImage(bitmap: Bitmap, directory: File): String {
    // A random UUID in the name keeps repeated saves from overwriting one another.
    val file = File(directory, "nfc_${UUID.randomUUID()}.png")
    // Quality 100 has no effect, since PNG is lossless.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.path
}
