/*
 * Subclass of DividerItemDecoration with no added behaviour; the context and orientation go
 * unchanged to the superclass.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between list rows.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
