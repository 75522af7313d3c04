/*
 * Drives the document photo screens of the SDK under Robolectric and checks both the screens and
 * what reaches the backend. Each test calls start, which hands a fixed JPEG to CameraFeed, opens a
 * session that skips the start screen, consent and active liveness, and waits on the capture
 * instructions. The helpers then move on to PhotoFragment, take the picture, and read the
 * "document" entries stored under kyc-1. Because run is lateinit and set only in start, tearDown
 * needs every test to call start first.
 */
package photo

import android.view.View
import android.widget.TextView
import app.instructions.CaptureInstructionsFragment
import app.instructions.InstructionsFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.teldabex.sdk.R
import com.teldabex.sdk.Teldabex
import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import passive.PassiveLivenessFragment
import standin.CameraFeed
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class DocumentCaptureTest {
    private lateinit var run: SdkRun
    /**
     * An 8 by 8 RGB image encoded as JPEG once per test instance; it is both the frame the camera
     * returns and the bytes each upload must decode back to, exactly.
     */
    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @After
    fun tearDown() = run.finish()

    /**
     * documents is the JSON list of document types and their parts; additional defaults to an
     * empty list, so no additional document step follows.
     */
    private fun start(documents: String, additional: String = "[]") {
        // Set before the run starts so that the first frame captured is already this image.
        CameraFeed.image = jpeg
        run = SdkRun(Sessions.session(documents = documents, consent = false, active = false, additional = additional))
            .start { showStartScreen(false) }
        run.openMain()
        run.waitForScreen<CaptureInstructionsFragment>()
    }

    private fun title() = run.view<TextView>(R.id.instructions_title).text.toString()
    private fun shown(id: Int) = run.view<View>(id).visibility == View.VISIBLE
    private fun camera() = run.view<CameraView>(R.id.camera_view)
    /**
     * kyc-1 is the first KYC id the backend hands out, and entries come back in arrival order, so
     * index 1 is the second upload.
     */
    private fun documents() = run.backend.stored("kyc-1", "document").map { it.json.asJsonObject }

    /** Takes the picture on the photo screen and waits for the check state. */
    private fun takePicture() {
        run.capture()
        // The continue button showing is what marks the end of the check after a capture.
        SdkRun.waitFor { shown(R.id.continue_button) }
    }

    /** From the instructions: continue, take the picture and send it. */
    private fun captureAndSend() {
        // Leaves the instructions; the tests use this footer control to move on from every
        // instructions screen.
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PhotoFragment>()
        takePicture()
        run.click(R.id.continue_button)
    }

    @Test
    fun idCardSidesAreCheckedRetakenAndUploaded() {
        start("""[{"name": "IdCard", "parts": [{"name": "Front"}, {"name": "Back"}]}]""")
        // Before the front side the instructions use the idcard_old title; the back side later
        // shows the plain idcard title.
        assertEquals(run.app.getString(R.string.instructions_header_title_idcard_old), title())
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PhotoFragment>()
        takePicture()
        // After a capture the check state shows the description and try again, hides capture, and
        // has closed the camera.
        assertEquals(listOf(true, true, false), listOf(R.id.description_text, R.id.try_again_button, R.id.capture_button).map(::shown))
        assertEquals(false, camera().isOpened)

        // Retaking brings the capture button back and hides continue until the next picture is
        // taken.
        run.click(R.id.try_again_button)
        assertEquals(listOf(false, true), listOf(R.id.continue_button, R.id.capture_button).map(::shown))
        takePicture()
        run.click(R.id.continue_button)
        SdkRun.waitFor { run.screen() is CaptureInstructionsFragment }
        assertEquals(run.app.getString(R.string.instructions_header_title_idcard), title())
        // single() also proves that the first, discarded capture was never uploaded.
        val front = documents().single()
        assertEquals(listOf("IdCard", "Front"), listOf(front.get("type").asString, front.get("part").asString))
        // Flag 0 is Base64.DEFAULT; the decoded bytes must equal the JPEG handed to the camera.
        assertArrayEquals(jpeg, android.util.Base64.decode(front.get("imageBase64").asString, 0))

        captureAndSend()
        // The upload of the back side is asynchronous, so the test waits for the second entry
        // rather than for a screen.
        SdkRun.waitFor { documents().size == 2 }
        assertEquals(listOf("IdCard", "Back"), documents()[1].let { listOf(it.get("type").asString, it.get("part").asString) })
    }

    @Test
    fun aPassportShowsItsInstructionsAndUploadsAsPassport() {
        start("""[{"name": "Passport", "parts": [{"name": "Front"}]}]""")
        assertEquals(run.app.getString(R.string.instructions_header_title_passport), title())
        captureAndSend()
        SdkRun.waitFor { documents().isNotEmpty() }
        assertEquals("Passport", documents().single().get("type").asString)
    }

    @Test
    fun aFailedUploadKeepsThePhotoAndContinueSendsItAgain() {
        start("""[{"name": "Passport", "parts": [{"name": "Front"}]}]""")
        // Splitting on the marker gives one more piece than there are matches, so this is a
        // baseline that keeps earlier log lines from counting.
        val failures = Teldabex.logs.split("Error @ PhotoViewModel").size
        // Only the next request whose path ends in /documents fails, with the default 500.
        run.backend.failNext("/documents")
        captureAndSend()
        SdkRun.waitFor { Teldabex.logs.split("Error @ PhotoViewModel").size > failures }
        // The failed request stored nothing, so the list is still empty here.
        assertEquals(emptyList<Any>(), documents())
        // Still on the photo screen, continue sends the kept photo again without a new capture.
        run.click(R.id.continue_button)
        SdkRun.waitFor { documents().isNotEmpty() }
        assertArrayEquals(jpeg, android.util.Base64.decode(documents().single().get("imageBase64").asString, 0))
    }

    @Test
    fun theSelfieWithTheDocumentUsesTheFrontCameraAndIsAnAdditionalDocument() {
        // A passport with no parts means no document photo, so after the instructions the flow
        // goes to passive liveness and then to the additional document.
        start("""[{"name": "Passport", "parts": []}]""", additional = """[{"name": "SelfieWithDoc"}]""")
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PassiveLivenessFragment>()
        run.capture()
        run.waitForScreen<InstructionsFragment>()
        run.click(R.id.tv_footer_ok_powered_by)
        run.waitForScreen<PhotoFragment>()
        // The selfie with the document uses the front camera, where document photos use the back
        // one.
        assertEquals(Facing.FRONT, camera().facing)
        val frame = run.view<View>(R.id.preview_frame).layoutParams
        // The preview frame for this selfie is square.
        assertEquals(frame.width, frame.height)
        takePicture()
        run.click(R.id.continue_button)
        SdkRun.waitFor { run.backend.stored("kyc-1", "additionalDocument").isNotEmpty() }
        val sent = run.backend.stored("kyc-1", "additionalDocument").single().json.asJsonObject
        // Goes out as an additional document, not a document, with Jpeg as its file type.
        assertEquals(listOf("SelfieWithDoc", "Jpeg"), listOf(sent.get("type").asString, sent.get("imageFileType").asString))
    }
}
