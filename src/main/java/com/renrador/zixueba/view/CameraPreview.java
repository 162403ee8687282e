/*
 * A SurfaceView that, once its surface exists, attaches the given Camera to it, turns the display
 * 90 degrees and starts the preview, setting isStartPreview only after startPreview returns.
 * Surface changes and destruction leave the camera alone, so stopping and releasing it belong to
 * the caller.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live picture of the camera, in portrait. isStartPreview tells whether the preview runs.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    public boolean isStartPreview;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registering in the constructor makes surfaceCreated fire when the view is attached and
        // its surface is made.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // This rotates only the shown preview, not the image data the camera returns.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            isStartPreview = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
