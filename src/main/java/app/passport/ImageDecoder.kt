package app.passport

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import jp2.Jp2Decoder
import jp2.Jp2Image
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import imagesource.ImageSource
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import imageinfo.Dg5Image
import imageinfo.ImageInfo
import datagroup.Dg2File
import datagroup.Dg5File
import wsq.WsqDecoder
import jp2io.InputStreamSource
import jp2io.ParamMap

object ImageDecoder {

    /**
     * Uses only the first face image across all face infos, in list order. Throws IOException when
     * there are none.
     */
    fun decodeDg2Image(dg2File: Dg2File): Bitmap {
        val allFaceImageInfos = mutableListOf<FaceImageInfo>()
        val faceInfos: List<FaceInfo> =  dg2File.faceInfos
        for (faceInfo in faceInfos) {
            allFaceImageInfos.addAll(faceInfo.faceImageInfos)
        }

        if(allFaceImageInfos.isEmpty()) {
            throw IOException("Unable to decodeImage Image")
        }

        val firstFaceImageInfo: ImageInfo = allFaceImageInfos.iterator().next()
        val imageLength: Int = firstFaceImageInfo.length()
        val faceImageInputStream: InputStream = firstFaceImageInfo.imageInputStream
        val mimeType: String = firstFaceImageInfo.mimeType

        return decodeImage(imageLength, faceImageInputStream, mimeType)
    }

    /**
     * Uses only the first displayed image. Throws IOException when the list is empty.
     */
    fun decodeDg5Image(dg5File: Dg5File): Bitmap {
        val allDisplayedImageInfos: List<Dg5Image> = dg5File.images
        if(allDisplayedImageInfos.isEmpty()) {
            throw IOException("Unable to decodeImage Image")
        }

        val firstFaceImageInfo: ImageInfo = allDisplayedImageInfos.iterator().next()
        val imageLength: Int = firstFaceImageInfo.length()
        val faceImageInputStream: InputStream = firstFaceImageInfo.imageInputStream
        val mimeType: String = firstFaceImageInfo.mimeType

        return decodeImage(imageLength, faceImageInputStream, mimeType)
    }

    /**
     * Reads exactly length bytes before decoding, so the decoders never read past the image in the
     * source stream. The MIME type is compared ignoring case.
     */
    fun decodeImage(length: Int, inputStream: InputStream, mimeType: String): Bitmap {
        val dataInputStream: DataInputStream = DataInputStream(inputStream)
        if (length < 0) {
            throw IOException("Invalid image length: $length")
        }
        // A length of 0 gives an empty array, and decoding then fails or yields no image in the
        // chosen decoder.
        val imageBytes = readImageBytes(dataInputStream, length)
        val baInputStream = ByteArrayInputStream(imageBytes, 0, imageBytes.size)

        // Copies the bytes into a fresh stream, so the stream given to the decoders starts at
        // offset 0 and holds exactly the image.
        val synchronizedInputStream: InputStream = synchronized(baInputStream) {
            val inputStreamBytes = ByteArray(imageBytes.size)
            DataInputStream(baInputStream).readFully(inputStreamBytes)
            ByteArrayInputStream(inputStreamBytes)
        }

        return if ("image/jp2".equals(mimeType, ignoreCase = true) || "image/jpeg2000".equals(mimeType, ignoreCase = true)) {
            val bufferedImage: Jp2Image = synchronized(synchronizedInputStream) {
                // Collect the decoder's default parameter values
                val parameters = Jp2Decoder.getAllParameters()
                val defaults = ParamMap()
                // Builds the JPEG 2000 decoder defaults from its parameter table: index 0 is the
                // name and index 3 the default. Entries with no default are skipped.
                for (i in parameters.indices.reversed()) {
                    if (parameters[i][3] != null) {
                        defaults.put(parameters[i][0], parameters[i][3])
                    }
                }
                Jp2Decoder.decode(InputStreamSource(synchronizedInputStream), ParamMap(defaults))
            }
            // The decoder's pixel array is used as ARGB with a stride equal to the width.
            Bitmap.createBitmap(bufferedImage.pixels, 0, bufferedImage.width, bufferedImage.width, bufferedImage.height, Bitmap.Config.ARGB_8888)
        } else if ("image/x-wsq".equals(mimeType, ignoreCase = true)) {
            val decoder =WsqDecoder();
            val wsqImage = decoder.decode(ImageSource.from(synchronizedInputStream))
            val bImage = wsqImage.pixelBytes()
            val pix = IntArray(bImage.size)
            // WSQ gives one grey byte per pixel. It is copied into R, G and B with full alpha, so
            // 0x80 becomes 0xFF808080.
            for(i in bImage.indices) {
                pix[i] = 0xff000000.toInt() or
                        ((0xff and bImage[i].toInt()) shl 16) or
                        ((0xff and bImage[i].toInt()) shl 8) or
                        (0xff and bImage[i].toInt())
            }
            Bitmap.createBitmap(pix, 0, wsqImage.width(), wsqImage.width(), wsqImage.height(), Bitmap.Config.ARGB_8888)
        } else {
            BitmapFactory.decodeStream(synchronizedInputStream)
        }
    }

    /**
     * A single read may return fewer bytes than asked, so this loops until length bytes are read.
     * Throws EOFException if the stream ends first.
     */
    private fun readImageBytes(inputStream: InputStream, length: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var remaining = length
        while (remaining > 0) {
            val read = inputStream.read(buffer, 0, minOf(buffer.size, remaining))
            if (read < 0) {
                throw EOFException()
            }
            out.write(buffer, 0, read)
            remaining -= read
        }
        return out.toByteArray()
    }
}
