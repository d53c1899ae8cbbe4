/*
 * Inflates its layout into itself and sends both buttons to one click handler. The count is the
 * single value behind the number text and the minus button's visibility. setCount is the only path
 * that updates the display, and countUp and countDown both go through it. The count has no bounds
 * here, so countDown at 0 gives -1 unless the listener declines to call it.
 */
package com.alrino.blinkrestaurant.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrino.blinkrestaurant.R;

/**
 * A count between a minus and a plus button. The buttons only report the tap; the listener decides
 * whether to call countUp or countDown. Every change of the count is reported to the listener.
 * The minus button is hidden while the count is 0.
 */
public class ValueSelector extends LinearLayout implements View.OnClickListener {
    public CounterChangeListener listener;
    public int count = 0;
    public View minusButton;
    public TextView countText;

    public ValueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_value_selector, this);
        minusButton = findViewById(R.id.btn_minus);
        countText = findViewById(R.id.text_count);
        minusButton.setOnClickListener(this);
        findViewById(R.id.btn_plus).setOnClickListener(this);
        // The count is already 0, so this call draws the initial text and hides minus but reports
        // no change; no listener is set yet anyway.
        setCount(0);
    }

    public void setOnCountListener(CounterChangeListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        // Compared before assignment, so setting the same value redraws without notifying the
        // listener.
        boolean changed = value != count;
        count = value;
        countText.setText(String.valueOf(value));
        // INVISIBLE keeps the button's space, so the layout does not shift when it appears.
        minusButton.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        if (changed && listener != null) listener.onCounterChanged(String.valueOf(value));
    }

    public void countUp() {
        setCount(count + 1);
    }

    public void countDown() {
        setCount(count - 1);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the plus button is reported as a decrease.
        if (listener != null) listener.onClickButton(v.getId() == R.id.btn_plus);
    }

    public interface CounterChangeListener {
        void onClickButton(boolean isIncrease);

        void onCounterChanged(String value);
    }
}
