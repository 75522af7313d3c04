// Stand-in for the display's compositor, which Robolectric lacks: Robolectric's shadow of
// SurfaceView, widened so that the view's surface is created with the view's size once it is laid
// out in a window, and destroyed when it leaves it, as the compositor does on a device (CameraView
// binds the camera to that surface). Every run uses it (src/test/resources/robolectric.properties).
package standin;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {
    private boolean created;
    private boolean watching;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        if (watching) return;
        watching = true;
        realView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // After creation, resizes emit no surfaceChanged in this stub, unlike a device,
                // where SurfaceView reports each new size.
                if (created || r <= l || b <= t) return;
                created = true;
                for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                }
                getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, r - l, b - t);
            }
        });
        realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!created) return;
                created = false;
                for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceDestroyed(getFakeSurfaceHolder());
                }
            }
        });
    }
}
