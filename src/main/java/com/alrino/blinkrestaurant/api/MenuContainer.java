package com.alrino.blinkrestaurant.api;

/**
 * The menu MenuItemListener's callbacks name: it declares no members.
 */
public interface MenuContainer {
}
