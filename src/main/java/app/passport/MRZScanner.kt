/*
 * Starts MRZ scanning by waiting for the CameraX provider, then binding a back-camera preview, an
 * image analysis running MRZAnalyzer and an image capture to the activity's lifecycle. The preview
 * is shown in the given PreviewView, and analysis frames go to the shared single-thread executor.
 * Binding failures are printed and passed to onError.
 */
package app.passport

import android.util.Size

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MRZScanner {

    // Analysis runs on this single thread, so frames are analysed one at a time and off the
    // main thread; every scan shares it.
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun startScanning(
        view: PreviewView,
        activity: FragmentActivity,
        onSuccess: (MrzResult) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // The listener fires on the main thread once the provider future completes, so the get()
        // in bindCamera returns without blocking.
        cameraProviderFuture.addListener(
            {
                bindCamera(cameraProviderFuture, activity, view, onSuccess, onError, executor)
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        activity: FragmentActivity,
        view: PreviewView,
        onSuccess: (MrzResult) -> Unit,
        onError: (Throwable) -> Unit,
        executor: ExecutorService
    ) {
        val cameraProvider = cameraProviderFuture.get()
        val imageAnalyzer = MRZAnalyzer(activity, cameraProvider, onSuccess, onError)

        val preview = Preview.Builder().build()
        // Analysis is sized to the preview view, and keep-only-latest drops frames that arrive
        // while the analyzer is still working on one.
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(view.width, view.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        imageAnalysis.setAnalyzer(executor, imageAnalyzer)

        val imageCapture = ImageCapture.Builder()
            .setTargetResolution(Size(1080, 1920))
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        try {
            // Unbinding first releases use cases left from an earlier call, such as a previous
            // scan, before the new set is bound.
            cameraProvider.unbindAll()
            // Bound to the activity's lifecycle, the camera stops and starts along with it.
            cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageAnalysis, imageCapture)
            preview.setSurfaceProvider(view.surfaceProvider)
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e)
        }
    }
}
