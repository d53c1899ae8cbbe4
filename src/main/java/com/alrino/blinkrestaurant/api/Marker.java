/*
 * An empty interface with no methods, used only as a type.
 */
package com.alrino.blinkrestaurant.api;

public interface Marker {
}
