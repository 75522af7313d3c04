/*
 * Slides a top and bottom view in or out with 300 ms translationY animations and fades an overlay
 * between alpha 0.3 and 0. Any view argument may be null and is then skipped.
 */
package app.liveness2;

import android.view.View;

public final class PanelTransition {
    /**
     * Shared instance; the class holds no state.
     */
    public static final PanelTransition INSTANCE = new PanelTransition();

    /**
     * Returns both edge views to their laid-out position, which undoes slideOut.
     */
    public final void showViews(View topView, View bottomView, View overlayView) {
        if (topView != null) {
            topView.animate()
                    .translationY(0.0F)
                    .setDuration(300L)
                    .start();
        }
        if (bottomView != null) {
            bottomView.animate()
                    .translationY(0.0F)
                    .setDuration(300L)
                    .start();
        }
        if (overlayView != null) {
            overlayView.animate()
                    .alpha(0.3F)
                    .setDuration(300L)
                    .start();
        }
        // A clickable overlay consumes taps while the panel is shown; hideViews turns this off
        // again.
        if (overlayView != null) {
            overlayView.setClickable(true);
        }
        if (overlayView != null) {
            overlayView.setFocusable(true);
        }
    }

    public final void hideViews(View topView, View bottomView, View overlayView) {
        slideOut(topView, true);
        slideOut(bottomView, false);
        if (overlayView != null) {
            overlayView.animate()
                    .alpha(0.0F)
                    .setDuration(300L)
                    .start();
        }
        if (overlayView != null) {
            overlayView.setClickable(false);
        }
        if (overlayView != null) {
            overlayView.setFocusable(false);
        }
    }

    public final void slideOut(View view, boolean hideUp) {
        if (view != null) {
            // Example: hideUp with a measured height of 200 gives translationY -200. A view that
            // has not been measured has height 0 and does not move.
            int direction = hideUp ? -1 : 1;
            view.animate()
                    .translationY((float) direction * (float) view.getMeasuredHeight())
                    .setDuration(300L)
                    .start();
        }
    }
}
