/*
 * Computes one component of a linear blend between two float values.
 */
package com.alrino.blinkrestaurant.api;

/**
 * Linear interpolation for ColorEvaluator.
 */
public class Interpolation {

    /**
     * (end - start) * fraction + base; ColorEvaluator passes start as base, giving start at 0 and end at 1.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        // Example: end 20, start 10, fraction 0.5 and base 10 give (20 - 10) * 0.5 + 10 = 15.
        return (end - start) * fraction + base;
    }
}
