/*
 * Android interpolator that overshoots past 1 and settles back with a decaying wobble, whose
 * period is set by factor.
 */
package com.renrador.zixueba.utils;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 this gives 1 + sin(-π/2) = 0; the 2^(-10·input) term shrinks each swing, so
        // output nears 1 by the end.
        return (float)(Math.pow(2.0D, -10.0F * input)
                * Math.sin((input - this.factor / 4.0F)
                * 2.0F * 3.141592653589793D / this.factor) + 1.0D);
    }

}
