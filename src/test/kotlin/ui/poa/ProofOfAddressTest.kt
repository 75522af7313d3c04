/*
 * Checks the proof of address step: its method screen, file upload through a system picker, and
 * the photo path. openMethods reaches the method screen through a passive selfie. openUpload then
 * opens the upload screen, checks that the picker intent is ACTION_GET_CONTENT, and feeds a picked
 * address back through the activity lifecycle. A picked file is either a file address in the cache
 * or a content address served by PickedFiles, and the tests read what was sent as the single
 * "additionalDocument" of kyc-1.
 */
package ui.poa

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import app.compare.CompareFragment
import app.instructions.CaptureInstructionsFragment
import com.teldabex.sdk.R
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import passive.PassiveLivenessFragment
import photo.PhotoFragment
import poa.SelectPoaMethodFragment
import standin.CameraFeed
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProofOfAddressTest {
    // No document parts and a passive selfie: the shortest way from the host start to proof of address.
    private val run = SdkRun(Sessions.session(
        documents = """[{"name": "Passport", "parts": []}]""", consent = false, active = false,
        additional = """[{"name": "ProofOfAddress"}]""",
    ))
    /**
     * 8 by 8 RGB JPEG; it is the camera frame, and for aPickedImageIsSentAsJpeg it is also the
     * picked file.
     */
    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @After
    fun tearDown() = run.finish()

    private fun openMethods() {
        // Set before start so that the passive selfie and later photos capture this image.
        CameraFeed.image = jpeg
        run.start { showStartScreen(false) }
        run.openMain()
        run.waitForScreen<CaptureInstructionsFragment>()
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PassiveLivenessFragment>()
        // Taking the passive selfie is all it takes to reach the proof of address methods.
        run.capture()
        run.waitForScreen<SelectPoaMethodFragment>()
    }

    /**
     * Writes bytes to a named file in the app cache and returns its file address, the kind of
     * address a picker may return.
     */
    private fun picked(name: String, bytes: ByteArray): Uri = Uri.fromFile(File(run.app.cacheDir, name).apply { writeBytes(bytes) })

    private fun openUpload(picked: Uri) {
        openMethods()
        run.click(R.id.poa_upload)
        run.waitForScreen<UploadPoaFragment>()
        run.click(R.id.poa_upload_container)
        val main = run.main!!
        // Takes the request the upload container started, so the test can answer it as the picker
        // would.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picker covers the flow, which stops meanwhile and takes the result when it starts again.
        main.pause().stop().restart()
        // RESULT_OK with the picked address as the intent's data is what a picker returns.
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        main.resume()
        // Lets the handling of the result finish on the main looper before the checks.
        SdkRun.idle()
        // The flow must survive the picker round trip rather than finish.
        assertFalse(main.get().isFinishing)
    }

    /** A document provider, as pickers answer with: the name and size come from it, not from the address. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Whatever the address, it always opens doc-7 from the cache, so a test must write that
         * file first.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "doc-7"), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Only the SIZE column gets 2048; every other column asked for, the display name included,
         * gets "Utility bill.pdf".
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { if (it == OpenableColumns.SIZE) 2048 else "Utility bill.pdf" }) }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun sent() = run.backend.stored("kyc-1", "additionalDocument").single().json.asJsonObject

    @Test
    fun theMethodScreenOffersUploadAndPhoto() {
        openMethods()
        assertEquals(View.VISIBLE, run.view<View>(R.id.poa_upload).visibility)
        assertEquals(View.VISIBLE, run.view<View>(R.id.poa_capture).visibility)
    }

    @Test
    fun aPickedPdfIsShownAndSentAsPdf() {
        // Registers the provider under the authority "picked", which the content address below
        // uses.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        picked("doc-7", ByteArray(2048))
        openUpload(Uri.parse("content://picked/document/7"))
        assertEquals("Utility bill.pdf", run.view<TextView>(R.id.poa_file_name).text.toString())
        // 2048 bytes shows as "2.0 KB", that is, 1024 bytes to a KB with one decimal.
        assertEquals("2.0 KB", run.view<TextView>(R.id.poa_file_size).text.toString())
        run.click(R.id.poa_continue_button)
        run.waitForScreen<CompareFragment>()
        assertEquals("Pdf", sent().get("imageFileType").asString)
        assertEquals("ProofOfAddress", sent().get("type").asString)
        // The upload carries the whole file: 2048 bytes once decoded.
        assertEquals(2048, android.util.Base64.decode(sent().get("imageBase64").asString, 0).size)
    }

    @Test
    fun aPickedImageIsSentAsJpeg() {
        openUpload(picked("bill.jpg", jpeg))
        run.click(R.id.poa_continue_button)
        run.waitForScreen<CompareFragment>()
        assertEquals("Jpeg", sent().get("imageFileType").asString)
    }

    @Test
    fun removeClearsTheChoice() {
        // Ten bytes are enough here, since only the choice and its removal are checked.
        openUpload(picked("bill.pdf", ByteArray(10)))
        run.click(R.id.poa_remove_button)
        // After removal, continue is disabled and the file name is hidden again.
        assertFalse(run.view<View>(R.id.poa_continue_button).isEnabled)
        assertEquals(View.GONE, run.view<View>(R.id.poa_file_name).visibility)
    }

    @Test
    fun thePhotoPathUploadsAProofOfAddressImage() {
        openMethods()
        run.click(R.id.poa_capture)
        run.waitForScreen<CaptureInstructionsFragment>()
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PhotoFragment>()
        // On the photo path the picture is sent straight away and the flow goes on to the compare
        // screen.
        run.takePhoto()
        run.waitForScreen<CompareFragment>()
        assertEquals("ProofOfAddress", sent().get("type").asString)
        assertEquals("Jpeg", sent().get("imageFileType").asString)
    }
}
