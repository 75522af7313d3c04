// Stand-in for the JalvoLia face-scan SDK's session screen (com.jalvolia.sdk), which can't be had
// here. It takes a front-camera picture through CameraView (fed by the stand-in camera in a run),
// builds the session result from that image and hands it to the app's processor. A completed
// session then waits for the processor's callback: succeed() closes the screen, retry() scans
// again. A camera error ends the session as unsuccessful, the back button as cancelled.
package com.jalvolia.sdk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.activity.ComponentActivity
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Preview
import java.io.ByteArrayOutputStream
import java.util.UUID

class JalvoLiaSessionActivity : ComponentActivity() {

    companion object {
        private var processor: ((JalvoLiaSessionResult, JalvoLiaFaceScanResultCallback) -> Unit)? = null

        fun createAndLaunchSession(
            context: Context,
            sessionToken: String,
            processor: (JalvoLiaSessionResult, JalvoLiaFaceScanResultCallback) -> Unit
        ) {
            this.processor = processor
            // The session token is not checked: the stand-in has no server to redeem it with.
            context.startActivity(Intent(context, JalvoLiaSessionActivity::class.java))
        }
    }

    private lateinit var cameraView: CameraView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraView = CameraView(this).apply {
            setBackgroundColor(JalvoLiaSDK.customization.frameCustomization.backgroundColor)
            facing = Facing.FRONT
            preview = Preview.SURFACE
            audio = Audio.OFF
            setLifecycleOwner(this@JalvoLiaSessionActivity)
            addCameraListener(object : CameraListener() {
                override fun onCameraOpened(options: CameraOptions) {
                    takePicture()
                }

                override fun onPictureTaken(result: PictureResult) {
                    deliver(scanResult(result.data))
                }

                override fun onCameraError(exception: CameraException) {
                    deliver(JalvoLiaSessionResult(JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL, null, "", emptyArray(), emptyArray()))
                }
            })
        }
        setContentView(cameraView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        deliver(JalvoLiaSessionResult(JalvoLiaSessionStatus.USER_CANCELLED, null, "", emptyArray(), emptyArray()))
    }

    /**
     * The face scan is the picture itself; the audit trail holds it as taken (up to the set
     * maximum) and, in low quality, scaled to half and compressed harder.
     */
    private fun scanResult(image: ByteArray): JalvoLiaSessionResult {
        val auditImages = listOf(image).take(JalvoLiaSDK.maxAuditTrailImages.count)
        val lowQuality = auditImages.mapNotNull { jpeg ->
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)?.let { bitmap ->
                val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 2), maxOf(1, bitmap.height / 2), true)
                ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 40, it) }.toByteArray()
            }
        }
        return JalvoLiaSessionResult(
            JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY,
            UUID.randomUUID().toString(),
            base64(image),
            auditImages.map(::base64).toTypedArray(),
            lowQuality.map(::base64).toTypedArray()
        )
    }

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun deliver(result: JalvoLiaSessionResult) {
        // Only a completed session waits for the app's answer; any other ends here, so a late
        // answer to it does nothing.
        if (result.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) finish()
        processor?.invoke(result, object : JalvoLiaFaceScanResultCallback {
            override fun succeed() {
                if (!isFinishing) finish()
            }

            override fun retry() {
                if (!isFinishing) cameraView.takePicture()
            }
        })
    }
}
