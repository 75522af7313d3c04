/*
 * Runs as a CameraX analyzer that looks for a machine-readable zone in each camera frame. Each
 * frame is first checked for Google Play services, then turned into a bitmap, cut down to the half
 * where the zone is expected and passed to ML Kit text recognition. Recognised lines containing
 * '<' are joined and handed to MRZUtils and MrzParser. When neither throws, onSuccess gets the
 * text with a PNG of the frame and the camera provider is unbound. Every path closes the
 * ImageProxy so the next frame can arrive, and recognition failures go to onError.
 */
package app.passport

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Log

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.teldabex.sdk.ui.nfc.utils.MLKitNotReadyException
import com.teldabex.sdk.usecase.upload.MRZImageScanError

import java.io.ByteArrayOutputStream

class MRZAnalyzer(
    private val activity: Activity,
    private val cameraProvider: ProcessCameraProvider,
    private val onSuccess: (MrzResult) -> Unit,
    private val onError: (Throwable) -> Unit
) : ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // The check runs on every frame, so while services are unavailable onError is called once
        // per delivered frame.
        val availabilityStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        if(availabilityStatus == ConnectionResult.SUCCESS) {
            imageProxy.image?.let { image ->
                val bitmap = MRZUtils.imageToBitmap(image, imageProxy.imageInfo.rotationDegrees)
                val threshBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val cm = ColorMatrix(floatArrayOf(
                    1.5f, 0f, 0f, 0f, 0f,
                    0f, 1.5f, 0f, 0f, 0f,
                    0f, 0f, 1.5f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                ))
                val paint = Paint()
                paint.setColorFilter(ColorMatrixColorFilter(cm));
                Canvas(threshBitmap).drawBitmap(bitmap, 0f, 0f, paint)

                val brBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val cmBr = ColorMatrix(
                    floatArrayOf(
                        1f, 0f, 0f, 0f, 5f, //constant offset added to each colour channel to brighten the image
                        0f, 1f, 0f, 0f, 5f,
                        0f, 0f, 1f, 0f, 5f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                val brPaint = Paint()
                brPaint.setColorFilter(ColorMatrixColorFilter(cmBr));
                Canvas(brBitmap).drawBitmap(bitmap, 0f, 0f, brPaint)

                // For rotation 90 or 270 the right half is kept, otherwise the bottom half; a
                // 1280×720 frame at rotation 0 becomes the 1280×360 strip starting at y 360.
                val croppedBitmap = if (
                    imageProxy.imageInfo.rotationDegrees == 90
                    || imageProxy.imageInfo.rotationDegrees == 270
                ) Bitmap.createBitmap(bitmap, bitmap.width / 2, 0, bitmap.width / 2, bitmap.height)
                    else Bitmap.createBitmap(bitmap, 0, bitmap.height / 2, bitmap.width, bitmap.height / 2)

                val inputImage = InputImage.fromBitmap(
                    croppedBitmap,
                    imageProxy.imageInfo.rotationDegrees
                )
                // A new client is made for each frame and is closed by the complete listener once
                // recognition has finished, whether it succeeded or failed.
                val recognizer = com.google.mlkit.vision.text.TextRecognition.getClient(
                    TextRecognizerOptions.DEFAULT_OPTIONS
                )
                recognizer.process(inputImage)
                    .addOnSuccessListener { result ->
                        var mrz = ""
                        for (block in result.textBlocks) {
                            for (line in block.lines) {
                                // Only lines with '<' are kept, each followed by a newline, so
                                // lines "AB<" and "12<<" give "AB<\n12<<\n".
                                if (line.text.contains('<')) mrz += "${line.text}\n"
                            }
                        }

                        Log.d("MRZResolver", "MRZ: $mrz")
                        try {
                            // The value from MrzParser.parse is not kept; the call serves to throw
                            // on text that is not a valid zone, which sends control to the catch.
                            val result = MRZUtils.extractMrz(mrz)
                            MrzParser.parse(MRZUtils.prepareMrz(result))

                            // The PNG is made from the whole frame bitmap, not the cropped strip;
                            // unbindAll afterwards stops the use cases so no further frames reach
                            // this analyzer.
                            val stream = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
                            val byteArray = stream.toByteArray()
                            onSuccess(MrzResult(result, byteArray))
                            cameraProvider.unbindAll()
                        } catch (e: Exception) {
                            // text that does not parse as an MRZ is ignored; the next frame is tried
                        }

                        // Closing after the try releases the frame whether or not a zone was
                        // found, letting CameraX deliver the next one.
                        imageProxy.close()
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        imageProxy.close()
                        onError(MRZImageScanError(e))
                    }
                    .addOnCompleteListener { recognizer.close() }
            } ?: run { imageProxy.close(); onError(MRZImageScanError()) }
        } else {
            imageProxy.close()
            onError(MLKitNotReadyException())
            Log.d("MRZResolver", "MLKit not ready")
        }
    }
}
