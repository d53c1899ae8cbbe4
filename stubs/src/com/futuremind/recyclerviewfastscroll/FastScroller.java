// Stand-in for recyclerview-fastscroll (not served here): only the members the app's FastScrollListener copy reads; nothing creates one.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {

    /** The handle view moved along the track. */
    public View e;
    /** True while the user drags the handle (the list then follows the handle, not the other way round). */
    public boolean m;
    /** The RecyclerView being scrolled. */
    public RecyclerView c_2;

    private Object viewProvider;

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the scroller runs vertically. */
    public boolean b() {
        return getOrientation() == VERTICAL;
    }

    /** Places the handle at fraction (0..1) of the track. */
    public void setScrollerPosition(float fraction) {
        if (e == null) return;
        float clamped = Math.max(0f, Math.min(1f, fraction));
        if (b()) {
            e.setY(clamped * (getHeight() - e.getHeight()));
        } else {
            e.setX(clamped * (getWidth() - e.getWidth()));
        }
    }

    public void setViewProvider(Object provider) {
        this.viewProvider = provider;
    }

    /** Typed by the caller (the app's ViewProvider). */
    @SuppressWarnings("unchecked")
    public <T> T getViewProvider() {
        return (T) viewProvider;
    }
}
