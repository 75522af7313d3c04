// Stand-in for the device's camera hardware, which these machines lack: Robolectric's shadow of
// android.hardware.Camera, widened by the calls CameraView's engine needs from a real camera.
// There is a back and a front camera while the run gives an image in standin.CameraFeed, none
// otherwise, and a picture is that image. Every run uses it (src/test/resources/robolectric.properties).
package standin;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraShadow extends ShadowCamera {
    @RealObject private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return CameraFeed.INSTANCE.getImage() == null ? 0 : 2;
    }

    /** Opens the camera with the one recording profile a low-end device lists. */
    @Implementation
    protected static Camera open(int cameraId) {
        ShadowCamcorderProfile.addProfile(cameraId, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                        MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1_000_000,
                        30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
        return ShadowCamera.open(cameraId);
    }

    /** Camera 0 faces back, camera 1 front, both upright. */
    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId;
        info.orientation = 0;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        // Shutter and JPEG callbacks run at once inside this call, and raw and postview never run;
        // a device camera calls them later.
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(CameraFeed.INSTANCE.getImage(), camera);
    }
}
