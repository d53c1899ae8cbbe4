package com.alrino.blinkrestaurant.api;

/**
 * An item of OptionsMenu: it declares no members.
 */
public interface OptionsMenuItem {
}
