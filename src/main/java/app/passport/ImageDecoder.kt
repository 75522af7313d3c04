/*
 * Turns a face or displayed image stored in a passport data group into an Android Bitmap. Both
 * data-group methods take the first image record, read its length, byte stream and MIME type, and
 * pass them to decodeImage. decodeImage reads exactly that many bytes and picks a decoder by MIME
 * type: a J2K reader for JPEG 2000, a WSQ decoder expanded to grey ARGB, and BitmapFactory
 * otherwise.
 */
package app.passport

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.github.jaiimageio.jpeg2000.impl.J2KImageReader
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import javax.imageio.stream.MemoryCacheImageInputStream
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import org.jmrtd.lds.DisplayedImageInfo
import org.jmrtd.lds.ImageInfo
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.DG5File
import org.jnbis.internal.WsqDecoder

object ImageDecoder {

    /**
     * Collects the image records of every face entry in order, so the result is the first image of
     * the first face that has one; faces with no images are skipped.
     */
    fun decodeDg2Image(dg2File: DG2File): Bitmap {
        val allFaceImageInfos = mutableListOf<FaceImageInfo>()
        val faceInfos: List<FaceInfo> =  dg2File.faceInfos
        for (faceInfo in faceInfos) {
            allFaceImageInfos.addAll(faceInfo.faceImageInfos)
        }

        if(allFaceImageInfos.isEmpty()) {
            throw IOException("Unable to decodeImage Image")
        }

        val firstFaceImageInfo: ImageInfo = allFaceImageInfos.iterator().next()
        val imageLength: Int = firstFaceImageInfo.imageLength
        val faceImageInputStream: InputStream = firstFaceImageInfo.imageInputStream
        val mimeType: String = firstFaceImageInfo.mimeType

        return decodeImage(imageLength, faceImageInputStream, mimeType)
    }

    /**
     * Works like the DG2 path, but the DG5 list already holds the displayed images directly, so
     * nothing needs flattening.
     */
    fun decodeDg5Image(dg5File: DG5File): Bitmap {
        val allDisplayedImageInfos: List<DisplayedImageInfo> = dg5File.images
        if(allDisplayedImageInfos.isEmpty()) {
            throw IOException("Unable to decodeImage Image")
        }

        val firstFaceImageInfo: ImageInfo = allDisplayedImageInfos.iterator().next()
        val imageLength: Int = firstFaceImageInfo.imageLength
        val faceImageInputStream: InputStream = firstFaceImageInfo.imageInputStream
        val mimeType: String = firstFaceImageInfo.mimeType

        return decodeImage(imageLength, faceImageInputStream, mimeType)
    }

    /**
     * The MIME type comparison ignores case, so "IMAGE/JP2" also takes the JPEG 2000 path.
     */
    fun decodeImage(length: Int, inputStream: InputStream, mimeType: String): Bitmap {
        val dataInputStream: DataInputStream = DataInputStream(inputStream)
        if (length < 0) {
            throw IOException("Invalid image length: $length")
        }
        val imageBytes = readImageBytes(dataInputStream, length)
        val baInputStream = ByteArrayInputStream(imageBytes, 0, imageBytes.size)

        // Copies the buffered bytes into a fresh stream that every decoder branch below reads
        // from.
        val synchronizedInputStream: InputStream = synchronized(baInputStream) {
            val inputStreamBytes = ByteArray(imageBytes.size)
            DataInputStream(baInputStream).readFully(inputStreamBytes)
            ByteArrayInputStream(inputStreamBytes)
        }

        return if ("image/jp2".equals(mimeType, ignoreCase = true) || "image/jpeg2000".equals(mimeType, ignoreCase = true)) {
            val bufferedImage: BufferedImage = synchronized(synchronizedInputStream) {
                // The JPEG 2000 reader decodes the first image with its default parameters.
                val reader = J2KImageReader(null)
                reader.input = MemoryCacheImageInputStream(synchronizedInputStream)
                reader.read(0)
            }
            // The decoder's pixels are read as ARGB with a stride equal to the width.
            val pixels = bufferedImage.getRGB(0, 0, bufferedImage.width, bufferedImage.height, null, 0, bufferedImage.width)
            Bitmap.createBitmap(pixels, 0, bufferedImage.width, bufferedImage.width, bufferedImage.height, Bitmap.Config.ARGB_8888)
        } else if ("image/x-wsq".equals(mimeType, ignoreCase = true)) {
            val decoder =WsqDecoder();
            val wsqImage = decoder.decode(synchronizedInputStream.readBytes())
            val bImage = wsqImage.pixels
            val pix = IntArray(bImage.size)
            // Each grey byte goes into red, green and blue with full alpha; masking with 0xff
            // undoes sign extension, so byte -128 becomes 0xFF808080.
            for(i in bImage.indices) {
                pix[i] = 0xff000000.toInt() or
                        ((0xff and bImage[i].toInt()) shl 16) or
                        ((0xff and bImage[i].toInt()) shl 8) or
                        (0xff and bImage[i].toInt())
            }
            // With the stride equal to the width, pixels is read as rows of width values, top to
            // bottom.
            Bitmap.createBitmap(pix, 0, wsqImage.width, wsqImage.width, wsqImage.height, Bitmap.Config.ARGB_8888)
        } else {
            // Every other MIME type, including plain JPEG, goes to BitmapFactory, which detects
            // the format from the bytes.
            BitmapFactory.decodeStream(synchronizedInputStream)
        }
    }

    /**
     * Reads chunks of at most 8192 bytes until length is used up, tolerating short reads; for
     * length 20000 with full reads that is 8192, 8192 and 3616. A zero length returns an empty
     * array.
     */
    private fun readImageBytes(inputStream: InputStream, length: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var remaining = length
        while (remaining > 0) {
            val read = inputStream.read(buffer, 0, minOf(buffer.size, remaining))
            // If the stream ends before length bytes arrive, an EOFException is thrown, so a
            // truncated image never reaches a decoder.
            if (read < 0) {
                throw EOFException()
            }
            out.write(buffer, 0, read)
            remaining -= read
        }
        return out.toByteArray()
    }
}
