/*
 * Ties one row's delete button to the adapter's listener by index.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;

/**
 * A row's delete button: asks the adapter's listener to remove the row at its position.
 */
public class PositionClickListener implements View.OnClickListener {
    public final AddressListAdapter adapter;
    /**
     * Fixed when the listener is made, so each bind needs its own listener for the index to match
     * the row.
     */
    public final int position;

    public PositionClickListener(AddressListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemRemoved(position);
    }
}
