package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;

import java.util.ArrayList;
import java.util.List;

import standin.CameraFeed;

/**
 * Stand-in for CameraView (com.otaliastudios:cameraview 2.7.2), whose engine needs a camera and a
 * GL preview surface that these machines lack. Only the members the SDK calls: the camera opens
 * with the lifecycle, and a picture is the image in standin.CameraFeed, handed to the listeners
 * on the main thread as the library does.
 */
public class CameraView extends FrameLayout implements LifecycleEventObserver {

    private final List<CameraListener> listeners = new ArrayList<>();
    private Lifecycle lifecycle;
    private Facing facing = Facing.BACK;
    private boolean opened;

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (lifecycle != null) lifecycle.removeObserver(this);
        lifecycle = owner == null ? null : owner.getLifecycle();
        if (lifecycle != null) lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) open();
        else if (event == Lifecycle.Event.ON_PAUSE) close();
        else if (event == Lifecycle.Event.ON_DESTROY) setLifecycleOwner(null);
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        listeners.add(listener);
    }

    public void setFacing(@NonNull Facing facing) {
        this.facing = facing;
    }

    @NonNull
    public Facing getFacing() {
        return facing;
    }

    /**
     * The camera fails to open when it sees nothing (no image in the feed).
     */
    public void open() {
        if (opened) return;
        opened = CameraFeed.INSTANCE.getImage() != null;
        final boolean success = opened;
        post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                if (success) listener.onCameraOpened(new CameraOptions());
                else listener.onCameraError(new CameraException("No camera"));
            }
        });
    }

    public void close() {
        opened = false;
    }

    /**
     * Does nothing while the camera is closed, as the library waits for an open camera.
     */
    public void takePicture() {
        if (!opened) return;
        final byte[] picture = CameraFeed.INSTANCE.takePicture();
        if (picture == null) return;
        post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(new PictureResult(picture));
            }
        });
    }
}
