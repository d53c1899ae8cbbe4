/*
 * A NestedScrollView that passes each scroll-offset change to at most one listener, held in a
 * public field and set through setScrollViewListener. A null listener turns notifications off. The
 * three constructors match the standard view constructors, so the view can be created in code or
 * inflated from XML.
 */
package com.alrino.blinkrestaurant.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {
    public ScrollViewListener scrollViewListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Super runs first, so the base class has applied the new offsets before the listener sees
        // them.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(CustomScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
