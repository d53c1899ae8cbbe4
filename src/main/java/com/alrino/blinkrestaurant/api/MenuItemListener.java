/*
 * Callback for selecting or clicking a menu item inside a MenuContainer.
 */
package com.alrino.blinkrestaurant.api;

import android.view.MenuItem;

public interface MenuItemListener {
    void onItemSelected(MenuContainer menu, MenuItem item);

    void onItemClicked(MenuContainer menu, MenuItem item);
}
