/*
 * Robolectric shadows for Camera and MediaRecorder that the job tests install through @Config,
 * driven by two static fields. The camera hands the bytes of the photo file to the JPEG callback.
 * The microphone reports an amplitude from voiceLevel and fires the max-duration info on the main
 * looper. On stop it writes an AMR-headed file whose size grows with the recording time.
 */
package com.renrador.zixueba.host;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The device's camera and microphone as the host plays them: the camera takes the picture the
 * console gave (photo), the microphone records sound as loud as the console says (voice).
 */
public final class HostDevices {
    /**
     * Volatile so that a value set outside the shadow is seen when a picture is taken. Null makes
     * takePicture deliver an empty array.
     */
    static volatile File photo;
    /**
     * A percent of full scale, 70 by default. Both getMaxAmplitude and the byte swing in stop are
     * scaled from it.
     */
    static volatile int voiceLevel = 70;

    private HostDevices() {
    }

    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Stays empty when no photo is set or reading it fails.
            byte[] data = new byte[0];
            try {
                if (photo != null) {
                    data = Files.readAllBytes(photo.toPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The shutter fires before the JPEG callback. The raw callback is never called, and
            // the camera argument is null.
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(data, null);
            }
        }
    }

    @Implements(MediaRecorder.class)
    public static class HostMicrophone extends ShadowMediaRecorder {
        @RealObject
        private MediaRecorder recorder;
        private long startedAt;
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** At the maximum duration the recorder says so, as a device's does. */
        @Implementation
        @Override
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
            if (getMaxDuration() > 0) {
                handler.postDelayed(() -> {
                    // Checked when the delay ends, so a recorder that has stopped or has no
                    // listener by then gets no info.
                    if (getState() == STATE_RECORDING && getInfoListener() != null) {
                        getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
                    }
                }, getMaxDuration());
            }
        }

        @Implementation
        protected int getMaxAmplitude() {
            // For example, 70 gives 70 * 32767 / 100 = 22936.
            return voiceLevel * 32767 / 100;
        }

        /** About 1.6 bytes a millisecond of AMR frames, each byte as far from silence as the voice is loud. */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            String path = getOutputPath();
            if (path == null) {
                return;
            }
            // Elapsed ms times 1.6, floored at 0. One second gives 1600 bytes after the 6-byte
            // header.
            int length = (int) Math.max(0, (SystemClock.uptimeMillis() - startedAt) * 16 / 10);
            byte[] data = new byte[6 + length];
            System.arraycopy("#!AMR\n".getBytes(), 0, data, 0, 6);
            // 70 gives a swing of 44, so the bytes alternate between 172 and 84 around 128.
            int swing = voiceLevel * 64 / 100;
            for (int i = 0; i < length; i++) {
                data[6 + i] = (byte) (128 + (i % 2 == 0 ? swing : -swing));
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
