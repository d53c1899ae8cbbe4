package com.alrino.blinkrestaurant.api;

/**
 * Holds the callback a menu presenter reports to.
 */
public interface MenuViewPresenter {

    interface Callback {
        void onCloseMenu(OptionsMenu menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(OptionsMenu subMenu);
    }
}
