/*
 * Rating bar styled with appcompat's ratingBarStyle, whose ProgressTileHelper loads the star tiles
 * from the XML attributes.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.R;

public class StarRatingBar extends RatingBar {


    public final ProgressTileHelper starHelper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        // R here is androidx.appcompat.R, so the attr comes from appcompat, not from the app.
        super(context, attrs, R.attr.ratingBarStyle);
        starHelper = new ProgressTileHelper(this);
        starHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap sampleTile = starHelper.sampleTile;
        if (sampleTile != null) {
            // The width asks for one tile per star, resolved against the spec: a 24 px tile and 5
            // stars request 120 px. The height stays as super measured it.
            setMeasuredDimension(
                    View.resolveSizeAndState(sampleTile.getWidth() * getNumStars(),
                            widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
