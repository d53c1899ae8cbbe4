/*
 * Gives StarRatingBar the members it calls, each of which does nothing.
 */
package com.alrino.blinkrestaurant.api;

import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * What StarRatingBar reads of appcompat's internal progress-bar helper; no star tile is loaded
 * here, so the bar keeps RatingBar's own size.
 */
public class ProgressTileHelper {
    /**
     * Never assigned here, so it stays null.
     */
    public Bitmap sampleTile;

    /**
     * The view passed in is not kept.
     */
    public ProgressTileHelper(ProgressBar view) {
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }
}
