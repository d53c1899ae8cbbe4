package com.alrino.blinkrestaurant.api;

import android.view.MenuItem;

/**
 * Callbacks for selection and click of items in a MenuContainer.
 */
public abstract interface MenuItemListener {
    public abstract void onItemSelected(MenuContainer paramMenuContainer, MenuItem paramMenuItem);

    public abstract void onItemClicked(MenuContainer paramMenuContainer, MenuItem paramMenuItem);
}
