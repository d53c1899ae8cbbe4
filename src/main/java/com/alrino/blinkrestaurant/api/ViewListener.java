package com.alrino.blinkrestaurant.api;

/**
 * The type of ViewSettings' listeners: it declares no members.
 */
public interface ViewListener {
}
