/*
 * Keeps a gradient as matching color and stop-position arrays, where colors[i] is drawn at
 * positions[i] along the gradient.
 */
package com.alrino.blinkrestaurant.api;

import java.util.List;

public final class GradientColors {
    public final int[] colors;
    public final float[] positions;

    /**
     * Both arrays take the length of colorList. A positionList shorter than colorList throws when
     * it is read, and any extra positions are ignored. A null element fails when it is unboxed.
     */
    public GradientColors(List<Integer> colorList, List<Float> positionList) {

        final int size = colorList.size();
        this.colors = new int[size];
        this.positions = new float[size];

        for (int i = 0; i < size; ++i) {
            this.colors[i] = colorList.get(i).intValue();
            this.positions[i] = positionList.get(i).floatValue();
        }

    }

    /**
     * Two colors give stops at 0.0 and 1.0.
     */
    public GradientColors(int background, int foreground) {
        this.colors = new int[]{background, foreground};
        this.positions = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors give stops at 0.0, 0.5 and 1.0, so the center color sits at the midpoint.
     */
    public GradientColors(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.positions = new float[]{0.0F, 0.5F, 1.0F};
    }
}
