/*
 * Per-row click handler for LanguageAdapter, built with the row's holder and position; a click
 * first updates the checkmark state shared by the adapter class, then notifies the adapter's
 * listener.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;

/**
 * Moves the checkmark to the tapped row, then reports the row's position.
 */
public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageAdapter.LanguageViewHolder holder;
    public final int position;

    public LanguageItemClickListener(LanguageAdapter adapter, LanguageAdapter.LanguageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.showCheckmark) {
            // checkedImage is static and so shared by every adapter, which is why the previously
            // checked row is hidden first: at most one checkmark stays visible.
            if (LanguageAdapter.checkedImage != null) LanguageAdapter.checkedImage.setVisibility(View.INVISIBLE);
            holder.checkImage.setVisibility(View.VISIBLE);
            LanguageAdapter.checkedImage = holder.checkImage;
        }
        // The position is reported even when checkmarks are off, and no call is made when no
        // listener is set.
        if (adapter.listener != null) adapter.listener.onLanguageSelected(position);
    }
}
