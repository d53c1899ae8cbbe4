// Stand-in for recyclerview-fastscroll (not served here): only the members the app's FastScrollListener copy reads; nothing creates one.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {

    /** The handle view moved along the track. */
    public View handle;
    /** True while the user drags the handle (the list then follows the handle, not the other way round). */
    public boolean manuallyChangingPosition;
    /** The RecyclerView being scrolled. */
    public RecyclerView recyclerView;

    private Object viewProvider;

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the scroller runs vertically. */
    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    /** Places the handle at fraction (0..1) of the track. */
    public void setScrollerPosition(float fraction) {
        if (handle == null) return;
        float clamped = Math.max(0f, Math.min(1f, fraction));
        if (isVertical()) {
            handle.setY(clamped * (getHeight() - handle.getHeight()));
        } else {
            handle.setX(clamped * (getWidth() - handle.getWidth()));
        }
    }

    /**
     * Only stores the provider; unlike the library, which builds its handle and bubble views from
     * it, no view is added and handle stays whatever a caller assigns.
     */
    public void setViewProvider(Object provider) {
        this.viewProvider = provider;
    }

    /** Typed by the caller (the app's ViewProvider). */
    @SuppressWarnings("unchecked")
    public <T> T getViewProvider() {
        return (T) viewProvider;
    }
}
