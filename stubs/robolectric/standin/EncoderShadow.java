// Stand-in for the device's video encoder behind MediaCodec's input surface, which Robolectric
// lacks (createInputSurface and signalEndOfInputStream are native there): Robolectric's shadow of
// MediaCodec, widened so that an encoder's input surface takes frames and each frame posted to it
// becomes one encoded sample (the frame as JPEG), and the end of the input stream reaches the
// output. Every run uses it (src/test/resources/robolectric.properties).
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import java.io.ByteArrayOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaCodec.class)
public class EncoderShadow extends ShadowMediaCodec {
    private static final int BUFFER_SIZE = 512 * 1024;

    @RealObject private MediaCodec codec;
    private volatile boolean ended;
    private long startedAt;

    /** An encoder passes each sample it is given on as its output. */
    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (encoder) addEncoder(name, new CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> out.put(in)));
        super.__constructor__(name, nameIsType, encoder);
    }

    /** A surface of the configured size; what is drawn on it and posted is the next frame. */
    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        Bitmap frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888);
        SurfaceTexture texture = new SurfaceTexture(false);
        texture.setOnFrameAvailableListener(t -> encode(frame), new Handler(Looper.getMainLooper()));
        Surface surface = new Surface(texture);
        ReflectionHelpers.setField(Shadow.extract(surface), "canvas", new Canvas(frame));
        startedAt = SystemClock.elapsedRealtime();
        return surface;
    }

    private void encode(Bitmap frame) {
        if (ended) return;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) return;
        codec.getInputBuffer(index).put(jpeg.toByteArray());
        codec.queueInputBuffer(index, 0, jpeg.size(), (SystemClock.elapsedRealtime() - startedAt) * 1000, 0);
    }

    @Implementation
    protected void signalEndOfInputStream() {
        ended = true;
        int index = codec.dequeueInputBuffer(-1);
        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
