package chip

import android.graphics.BitmapFactory
import android.nfc.INfcTag
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.io.ByteArrayInputStream
import net.sf.scuba.data.Gender
import org.jmrtd.PassportService
import org.jmrtd.lds.DisplayedImageInfo
import org.jmrtd.lds.LDSFile
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.DG5File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo

/**
 * Stand-in for the NFC chip of a passport or ID card, which these machines lack. It is the NFC
 * service behind a [Tag]: the platform's IsoDep runs for real and hands each APDU to [transceive].
 * The chip has no access control: no EF.CardAccess (so PACE fails), an LDS applet whose files are
 * readable without BAC, and only SELECT and READ BINARY (offsets below 32 KB) are answered.
 * The files are built with JMRTD from the MRZ and the JPEG images the run gives; a chip built with
 * no files answers every file selection with "file not found".
 */
class DocumentChip(private val files: Map<Short, ByteArray>) : INfcTag.Default() {

    constructor(mrz: String, face: ByteArray, portrait: ByteArray) : this(
        mapOf(
            PassportService.EF_COM to COMFile("1.7", "4.0.0", intArrayOf(LDSFile.EF_DG1_TAG, LDSFile.EF_DG2_TAG, LDSFile.EF_DG5_TAG)).encoded,
            PassportService.EF_DG1 to DG1File(MRZInfo(mrz)).encoded,
            PassportService.EF_DG2 to DG2File(listOf(FaceInfo(listOf(faceImage(face))))).encoded,
            PassportService.EF_DG5 to DG5File(listOf(DisplayedImageInfo(DisplayedImageInfo.TYPE_PORTRAIT, portrait))).encoded,
        )
    )

    private var appletSelected = false
    private var selected: ByteArray? = null

    /** A tag of this chip, as the platform puts it into an NFC intent. */
    fun tag(): Tag = Tag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 1, 0L, this)

    override fun isTagUpToDate(cookie: Long) = true

    override fun isPresent(nativeHandle: Int) = true

    override fun getMaxTransceiveLength(technology: Int) = 261

    override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
        // Every exchange reports success. The platform's NFC service can also report a lost tag or
        // a failed exchange.
        return TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(data))
    }

    private fun answer(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xff
        val p1 = apdu[2].toInt() and 0xff
        val p2 = apdu[3].toInt() and 0xff
        return when (ins) {
            0xA4 -> select(p1, if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xff)) else byteArrayOf())
            // Bit 8 of P1 is read as part of the offset here. ISO 7816-4 reads a set bit 8 as a
            // short file identifier, with P2 as the offset.
            0xB0 -> readBinary((p1 shl 8) or p2, if (apdu.size > 4) apdu[apdu.size - 1].toInt() and 0xff else 0)
            else -> status(0x6D00)
        }
    }

    private fun select(p1: Int, data: ByteArray): ByteArray {
        if (p1 == 0x04) {
            appletSelected = data.contentEquals(APPLET_AID)
            return status(if (appletSelected) 0x9000 else 0x6A82)
        }
        val fid = if (data.size == 2) (((data[0].toInt() and 0xff) shl 8) or (data[1].toInt() and 0xff)).toShort() else null
        selected = if (appletSelected) files[fid] else null
        return status(if (selected != null) 0x9000 else 0x6A82)
    }

    private fun readBinary(offset: Int, le: Int): ByteArray {
        val file = selected ?: return status(0x6986)
        if (offset > file.size) return status(0x6B00)
        val end = minOf(file.size, offset + if (le == 0) 256 else le)
        return file.copyOfRange(offset, end) + status(0x9000)
    }

    private fun status(sw: Int) = byteArrayOf((sw shr 8).toByte(), sw.toByte())

    companion object {
        private val APPLET_AID = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x02, 0x47, 0x10, 0x01)

        private fun faceImage(jpeg: ByteArray): FaceImageInfo {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, bounds)
            return FaceImageInfo(
                Gender.UNSPECIFIED, FaceImageInfo.EyeColor.UNSPECIFIED, 0, FaceImageInfo.HAIR_COLOR_UNSPECIFIED,
                FaceImageInfo.EXPRESSION_UNSPECIFIED.toInt(), intArrayOf(0, 0, 0), intArrayOf(0, 0, 0),
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, arrayOf(),
                bounds.outWidth, bounds.outHeight, ByteArrayInputStream(jpeg), jpeg.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG
            )
        }
    }
}
