package com.alrino.blinkrestaurant.api;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the saved-address rows as they are added and removed.
 */
public class AddressItemAnimator extends DefaultItemAnimator {
}
