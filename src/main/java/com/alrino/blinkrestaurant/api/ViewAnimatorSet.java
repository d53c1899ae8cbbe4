/*
 * Groups ViewAnimatorItem animations so they start together and report to a listener as one
 * animation. start applies the shared duration and interpolator to each item, attaches
 * itemListener, and starts each live view's animator. The running flag makes a second start do
 * nothing until every item has ended or cancel is called. itemListener passes on one start and one
 * end, with null as the view.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewAnimatorSet {
    public final ArrayList<ViewAnimatorItem> animators = new ArrayList();
    /**
     * A negative value means each item keeps its own duration; only values of 0 or more are
     * applied in start.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public ViewPropertyAnimatorListener listener;
    public boolean running;
    // Reports the start once and the end after every item has finished
    public final ViewPropertyAnimatorListenerAdapter itemListener = new ViewPropertyAnimatorListenerAdapter() {
        private boolean started = false;
        private int endCount = 0;

        @Override
        public void onAnimationStart(View view) {
            if (!this.started) {
                this.started = true;
                if (ViewAnimatorSet.this.listener != null) {
                    ViewAnimatorSet.this.listener.onAnimationStart(null);
                }
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            this.endCount++;
            // The end is counted against animators.size() at the moment each item finishes. With 3
            // items, the third end calls listener.onAnimationEnd, then the counters reset so the
            // next run reports its start again.
            if (this.endCount == ViewAnimatorSet.this.animators.size()) {
                if (ViewAnimatorSet.this.listener != null) {
                    ViewAnimatorSet.this.listener.onAnimationEnd(null);
                }
                this.endCount = 0;
                this.started = false;
                ViewAnimatorSet.this.running = false;
            }
        }
    };

    public void cancel() {
        // Does nothing unless start has run and the items have not all finished.
        if (this.running) {
            Iterator<ViewAnimatorItem> iterator = this.animators.iterator();

            while (iterator.hasNext()) {
                ViewAnimatorItem item = iterator.next();
                item.cancel();
            }
            this.running = false;
        }
    }

    public void start() {
        if (!this.running) {
            Iterator<ViewAnimatorItem> iterator = this.animators.iterator();

            while (iterator.hasNext()) {
                ViewAnimatorItem anim = iterator.next();
                if (this.duration >= 0L) {
                    anim.setDuration(this.duration);
                }
                if (this.interpolator != null) {
                    // Items whose view reference returns null are skipped, both for the
                    // interpolator and for starting.
                    View view = anim.viewRef.get();
                    if (view != null) {
                        view.animate().setInterpolator(this.interpolator);
                    }
                }
                // Completion is tracked with or without a set listener, so running is cleared
                // when the items finish.
                anim.setListener(this.itemListener);

                View view = anim.viewRef.get();
                if (view != null) {
                    view.animate().start();
                }
            }

            // Set only after every item has been started, so start cannot run twice until the
            // items finish or cancel is called.
            this.running = true;
        }
    }
}
