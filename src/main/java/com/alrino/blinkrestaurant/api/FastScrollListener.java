/*
 * Keeps a FastScroller in step with a RecyclerView. Each scroll converts the list's offset into a
 * 0-to-1 proportion that is passed to the scroller and to every registered PositionListener.
 * Changes of scroll state tell the handle and bubble behaviours when scrolling starts and
 * finishes.
 */
package com.alrino.blinkrestaurant.api;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.ArrayList;
import java.util.List;

public class FastScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller scroller;
    public List<PositionListener> listeners = new ArrayList<>();

    public FastScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    public void updateScrollPosition(RecyclerView recyclerView) {
        int offset, extent, range;
        if (scroller.isVertical()) {
            offset = recyclerView.computeVerticalScrollOffset();
            extent = recyclerView.computeVerticalScrollExtent();
            range = recyclerView.computeVerticalScrollRange();
        } else {
            offset = recyclerView.computeHorizontalScrollOffset();
            extent = recyclerView.computeHorizontalScrollExtent();
            range = recyclerView.computeHorizontalScrollRange();
        }
        // Offset over the scrollable distance, for example offset 300, extent 500 and range 1100
        // give 300 / 600 = 0.5.
        float proportion = (float) offset / (float) (range - extent);
        scroller.setScrollerPosition(proportion);
        for (PositionListener listener : listeners)
            listener.onPositionChanged(proportion);
    }

    /**
     * Remembers the previous state, so start and finish fire only on a change between idle and
     * non-idle, not on every state callback.
     */
    public int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            ViewProvider provider = scroller.getViewProvider();
            // Either behaviour may be null, so each is checked separately.
            if (provider.getHandleBehavior() != null) provider.getHandleBehavior().onScrollFinished();
            if (provider.getBubbleBehavior() != null) provider.getBubbleBehavior().onScrollFinished();

        } else if (newState != RecyclerView.SCROLL_STATE_IDLE && lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            ViewProvider provider = scroller.getViewProvider();
            if (provider.getHandleBehavior() != null) provider.getHandleBehavior().onScrollStarted();
            if (provider.getBubbleBehavior() != null) provider.getBubbleBehavior().onScrollStarted();
        }

        lastScrollState = newState;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Skipped when there is no handle, while the user is dragging the scroller itself (which
        // sets the position directly), or when the list has no children to measure.
        if (scroller.handle != null && !scroller.manuallyChangingPosition && scroller.recyclerView.getChildCount() > 0)
            updateScrollPosition(recyclerView);
    }

    public interface PositionListener {

        void onPositionChanged(float position);
    }
}
