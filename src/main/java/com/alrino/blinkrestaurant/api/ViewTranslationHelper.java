/*
 * Sets a view's vertical translation, natively from Honeycomb on. On older platforms it stores the
 * value in the view's ViewTransformAnimation and invalidates the parent over the union of the old
 * and new bounds, so both areas repaint.
 */
package com.alrino.blinkrestaurant.api;

import android.graphics.RectF;
import android.view.View;

public final class ViewTranslationHelper {

    public static void setTranslationYCompat(View view, float translationY) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation anim = ViewTransformAnimation.getForView(view);
            // An unchanged value returns without redrawing.
            if (anim.translationY != translationY) {
                View previousView = anim.viewRef.get();
                if (previousView != null) {
                    anim.transformRect(anim.startRect, previousView);
                }
                anim.translationY = translationY;
                View currentView = anim.viewRef.get();
                if (currentView != null && currentView.getParent() != null) {
                    // The floor and ceil calls below round the rectangle outward, so partly
                    // covered edge pixels are redrawn too.
                    RectF r = anim.resultRect;
                    anim.transformRect(r, currentView);
                    r.union(anim.startRect);
                    ((View) currentView.getParent()).invalidate((int) Math.floor(r.left),
                            (int) Math.floor(r.top),
                            (int) Math.ceil(r.right),
                            (int) Math.ceil(r.bottom));
                }
            }
        } else {
            view.setTranslationY(translationY);
        }
    }

}
