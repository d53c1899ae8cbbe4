/*
 * Animates between two ARGB colours by blending in linear light. Red, green and blue at each end
 * are scaled to 0..1 and raised to GAMMA, blended by Interpolation.interpolate using the fraction,
 * then raised to 1/2.2 (0.4545...) and scaled back to 0..255. Alpha is blended without the gamma
 * step. Both ends must be Integers, and the evaluator keeps no state, so INSTANCE can be shared.
 */
package com.alrino.blinkrestaurant.api;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {
    private static final double GAMMA = 2.2d;
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = ((Integer) startValue).intValue();
        float startA = ((float) ((startInt >> 24) & 255)) / 255.0f;
        // Example: a channel of 128 gives 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.22, so a middle value
        // weighs about a fifth of full intensity while blending.
        float startR = (float) Math.pow(((float) ((startInt >> 16) & 255)) / 255.0f, GAMMA);
        float startG = (float) Math.pow(((float) ((startInt >> 8) & 255)) / 255.0f, GAMMA);
        float startB = (float) Math.pow(((float) (startInt & 255)) / 255.0f, GAMMA);
        int endInt = ((Integer) endValue).intValue();
        float endA = ((float) ((endInt >> 24) & 255)) / 255.0f;
        float endR = (float) Math.pow(((float) ((endInt >> 16) & 255)) / 255.0f, GAMMA);
        float endG = (float) Math.pow(((float) ((endInt >> 8) & 255)) / 255.0f, GAMMA);
        float endB = (float) Math.pow(((float) (endInt & 255)) / 255.0f, GAMMA);
        float a = Interpolation.interpolate(endA, startA, fraction, startA);
        float r = (float) Math.pow((double) Interpolation.interpolate(endR, startR, fraction, startR), 0.45454545454545453d);
        float g = (float) Math.pow((double) Interpolation.interpolate(endG, startG, fraction, startG), 0.45454545454545453d);
        // Each channel is rounded and shifted back into its byte; blue's blend and inverse gamma
        // are done inline here.
        return Integer.valueOf(Math.round(255.0f * a) << 24) | (Math.round(255.0f * r) << 16) | (Math.round(255.0f * g) << 8) | Math.round(255.0f * ((float) Math.pow((double) Interpolation.interpolate(endB, startB, fraction, startB), 0.45454545454545453d)));
    }
}
