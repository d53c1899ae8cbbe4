package com.alrino.blinkrestaurant.api;

/**
 * Theme attributes the copied widgets style themselves with.
 */
public class StyleAttrs {
    public static final int ratingBarStyle = androidx.appcompat.R.attr.ratingBarStyle;
}
