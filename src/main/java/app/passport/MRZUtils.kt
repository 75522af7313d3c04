package app.passport

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image

/**
 * Helpers between the camera frame, the recognised text and MrzParser.
 */
object MRZUtils {

    /**
     * Converts a YUV_420_888 camera frame to an ARGB bitmap and turns it upright by
     * [rotationDegrees].
     */
    fun imageToBitmap(image: Image, rotationDegrees: Int): Bitmap {
        val width = image.width
        val height = image.height
        val (yPlane, uPlane, vPlane) = image.planes
        // One ARGB int per pixel, row after row: pixel (row, col) is at row * width + col.
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val y = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF
                // Chroma is subsampled 2x2, so four neighbouring pixels share one U and one V
                // sample.
                val chroma = (row / 2) * uPlane.rowStride + (col / 2) * uPlane.pixelStride
                // U and V are centred on 128, so after the shift they range from -128 to 127.
                val u = (uPlane.buffer.get(chroma).toInt() and 0xFF) - 128
                val v = (vPlane.buffer.get((row / 2) * vPlane.rowStride + (col / 2) * vPlane.pixelStride).toInt() and 0xFF) - 128
                // BT.601 coefficients; y = 128 with u = v = 0 gives the grey (128, 128, 128).
                val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
                // Alpha is always opaque.
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (rotationDegrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        // For 90 or 270 degrees the result has width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Picks the MRZ rows out of the recognised lines: spaces the recognition put in are dropped,
     * short lines are skipped, and the last three rows are kept when they are TD1-sized, else the
     * last two.
     */
    fun extractMrz(text: String): String {
        // Lines shorter than 20 characters after removing spaces cannot be MRZ rows and are
        // dropped.
        val rows = text.lines().map { it.replace(" ", "") }.filter { it.length >= 20 }
        // Three rows of at most 30 characters count as TD1; any other layout keeps only the last
        // two rows.
        val mrzRows = if (rows.size >= 3 && rows.takeLast(3).all { it.length <= 30 }) rows.takeLast(3) else rows.takeLast(2)
        return mrzRows.joinToString("\n")
    }

    /**
     * Readies extracted rows for MrzParser: upper case, '«' read for "<<", and the trailing '<'
     * fillers the recognition tends to drop added back up to the row length of the layout.
     */
    fun prepareMrz(mrz: String): String {
        val rows = mrz.trim().lines().map { it.trim().uppercase().replace("«", "<<").replace(" ", "") }
        val length = when {
            // Three rows mean 30 characters; two rows all at most 36 mean 36, else 44, so a
            // 40-character row makes both rows 44.
            rows.size == 3 -> 30
            rows.all { it.length <= 36 } -> 36
            else -> 44
        }
        // padEnd only lengthens, so a row already longer than the layout length stays as it is.
        return rows.joinToString("\n") { it.padEnd(length, '<') }
    }
}
