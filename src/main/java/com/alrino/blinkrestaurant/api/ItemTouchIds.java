package com.alrino.blinkrestaurant.api;

/**
 * The view tag id ListItemTouchCallback keeps a row's elevation under: recyclerview's own.
 */
public final class ItemTouchIds {
    public static final int item_touch_helper_previous_elevation = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
}
