/*
 * Draws the steps as equal-width TextViews, rebuilt from scratch by updateView whenever
 * initialIndex, rejection or pickUp changes through its setter. setRangeCount does not redraw, so
 * call it before one of the other setters, or call updateView afterwards. Writing the public
 * fields directly also skips the redraw.
 */
package com.alrino.blinkrestaurant.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrino.blinkrestaurant.R;

/**
 * An order's steps in a row (placed, confirmed, on its way or ready, delivered or picked up; three
 * steps when the restaurant delivers itself): the steps up to the current index are marked, and a
 * declined order marks its index as declined.
 */
public class RangeSliderView extends LinearLayout {
    public int rangeCount = 4;
    public int initialIndex = 0;
    public boolean rejection, pickUp;

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once with the defaults: four delivery steps, with only the first marked.
        updateView();
    }

    public int getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(int rangeCount) {
        this.rangeCount = rangeCount;
    }

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
        updateView();
    }

    public void setRejection(boolean rejection) {
        this.rejection = rejection;
        updateView();
    }

    public void setPickUp(boolean pickUp) {
        this.pickUp = pickUp;
        updateView();
    }

    public void updateView() {
        // Any rangeCount other than 3 gives the four-step list. pickUp changes only the third and
        // fourth labels of that list and has no effect when the count is 3.
        int[] steps = rangeCount == 3 ? new int[]{R.string.step_placed, R.string.step_confirmed, R.string.step_delivered}
                : new int[]{R.string.step_placed, R.string.step_confirmed, pickUp ? R.string.step_ready : R.string.step_on_its_way,
                pickUp ? R.string.step_picked_up : R.string.step_delivered};
        // Clearing first stops repeated updates from appending a second row of steps.
        removeAllViews();
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            step.setPadding(4, 12, 4, 12);
            // For example, initialIndex 2 without rejection marks steps 0 to 2 as reached and
            // leaves step 3 plain. With rejection, steps 0 and 1 are reached and step 2 shows the
            // declined label. An index past the end marks every step, and a negative one marks
            // none.
            boolean declined = rejection && i == initialIndex, reached = i <= initialIndex && !declined;
            step.setText(declined ? R.string.step_declined : steps[i]);
            // reached steps green with white text, the declined one red, the rest light grey
            step.setBackgroundColor(declined ? 0xFFC62828 : reached ? 0xFF2E7D32 : 0xFFE0E0E0);
            step.setTextColor(declined || reached ? 0xFFFFFFFF : 0xFF424242);
            // Zero width with weight 1 gives every step an equal share of the row's width.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
