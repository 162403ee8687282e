// Replacement for the leonids particle library (not served): it draws copies of a bitmap over the
// activity, sent out from a point at a rate for a while, each moving with its speed, angle,
// acceleration and spin until its time to live ends.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long FRAME_MS = 16;
    private final Activity activity;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle = 360;
    private float rotationSpeed;
    private float acceleration;
    private int accelerationAngle;

    private static class Particle {
        float x;
        float y;
        float vx;
        float vy;
        float rotation;
        long age;
    }

    public ParticleSystem(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
    }

    /** Speed in pixels per millisecond, in any direction. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        // The angle range is left as it was, so after setSpeedModuleAndAngleRange this keeps that
        // narrower range, where leonids resets it to 0 to 360 here.
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** Speed in pixels per millisecond, within the angles in degrees (0 is right, 90 down). */
    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** Pixels per square millisecond, towards the angle in degrees. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null || bitmap == null) {
            return;
        }
        ParticleView view = new ParticleView(activity, x, y, particlesPerSecond, emittingTime);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.postDelayed(view, FRAME_MS);
    }

    private class ParticleView extends View implements Runnable {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final int x;
        private final int y;
        private final int particlesPerSecond;
        private final int emittingTime;
        private long elapsed;
        private float owed;

        ParticleView(Context context, int x, int y, int particlesPerSecond, int emittingTime) {
            super(context);
            this.x = x;
            this.y = y;
            this.particlesPerSecond = particlesPerSecond;
            this.emittingTime = emittingTime;
        }

        @Override
        public void run() {
            elapsed += FRAME_MS;
            if (elapsed <= emittingTime) {
                owed += particlesPerSecond * FRAME_MS / 1000f;
                while (owed >= 1 && particles.size() < maxParticles) {
                    owed--;
                    particles.add(newParticle());
                }
            }
            double a = Math.toRadians(accelerationAngle);
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                Particle p = it.next();
                p.age += FRAME_MS;
                if (p.age > timeToLive) {
                    it.remove();
                    continue;
                }
                p.vx += acceleration * Math.cos(a) * FRAME_MS;
                p.vy += acceleration * Math.sin(a) * FRAME_MS;
                p.x += p.vx * FRAME_MS;
                p.y += p.vy * FRAME_MS;
                p.rotation += rotationSpeed * FRAME_MS / 1000f;
            }
            invalidate();
            if (elapsed <= emittingTime || !particles.isEmpty()) {
                postDelayed(this, FRAME_MS);
            } else if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        private Particle newParticle() {
            Particle p = new Particle();
            p.x = x;
            p.y = y;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle)));
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            return p;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                canvas.save();
                canvas.rotate(p.rotation, p.x, p.y);
                // Every particle here fades linearly from opaque at birth to clear at its time to
                // live, while leonids keeps particles opaque unless setFadeOut is called.
                paint.setAlpha((int) (255 * (1 - (float) p.age / timeToLive)));
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, paint);
                canvas.restore();
            }
        }
    }
}
