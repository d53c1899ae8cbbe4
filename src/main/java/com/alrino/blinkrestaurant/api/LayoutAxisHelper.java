package com.alrino.blinkrestaurant.api;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Maps layout measurements onto one axis, so callers can use start, end and size without knowing
 * which orientation is in use.
 */
public abstract class LayoutAxisHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();
    /**
     * Integer.MIN_VALUE means no start offset has been recorded yet.
     */
    public int startOffset = Integer.MIN_VALUE;

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMarginEnd(View view);

    public abstract int getDecoratedMarginStart(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceChange();

    public abstract void offsetChildren(int amount);

    // the second parameter is not used
    public LayoutAxisHelper(RecyclerView.LayoutManager layoutManager, HorizontalAxisHelper unused) {
        this.layoutManager = layoutManager;
    }

    /**
     * Only 0 and 1 are accepted. Any other orientation throws instead of falling back to a
     * default.
     */
    public static LayoutAxisHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new HorizontalAxisHelper(layoutManager);
            case 1:
                return new VerticalAxisHelper(layoutManager);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Returns 0 until startOffset is set, rather than subtracting the sentinel and overflowing.
     */
    public int getRemainingSpace() {
        return Integer.MIN_VALUE == this.startOffset ? 0 : getTotalSpace() - this.startOffset;
    }
}
