// Stand-in for the display compositor's mirroring into a virtual display, which Robolectric lacks
// (its virtual displays show nothing): Robolectric's VirtualDisplay, widened so that while the
// display lives, the topmost window of the screen is drawn, scaled to the display's surface, and
// posted to that surface ten times a second; a release waits for a frame being drawn. Every run uses it
// (src/test/resources/robolectric.properties).
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManagerGlobal;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(VirtualDisplay.class)
public class MirrorShadow {
    @RealObject private VirtualDisplay display;
    private volatile boolean released;

    @Implementation
    protected void __constructor__(DisplayManagerGlobal global, Display real, IVirtualDisplayCallback token, Surface surface) {
        Shadow.invokeConstructor(VirtualDisplay.class, display, ClassParameter.from(DisplayManagerGlobal.class, global),
                ClassParameter.from(Display.class, real), ClassParameter.from(IVirtualDisplayCallback.class, token),
                ClassParameter.from(Surface.class, surface));
        Handler main = new Handler(Looper.getMainLooper());
        Thread frames = new Thread(() -> {
            while (!released) {
                main.post(this::mirror);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        frames.setDaemon(true);
        frames.start();
    }

    private synchronized void mirror() {
        Surface surface = display.getSurface();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        if (released || surface == null || !surface.isValid() || windows.isEmpty()) return;
        View top = windows.get(windows.size() - 1);
        if (top.getWidth() == 0 || top.getHeight() == 0) return;
        Canvas canvas = surface.lockCanvas(null);
        canvas.save();
        canvas.scale(canvas.getWidth() / (float) top.getWidth(), canvas.getHeight() / (float) top.getHeight());
        top.draw(canvas);
        canvas.restore();
        surface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected synchronized void release() {
        released = true;
        reflector(VirtualDisplayReflector.class, display).release();
    }

    @ForType(VirtualDisplay.class)
    interface VirtualDisplayReflector {
        @Direct
        void release();
    }
}
