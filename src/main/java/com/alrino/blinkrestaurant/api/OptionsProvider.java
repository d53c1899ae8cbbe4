/*
 * Empty interface with no methods; implementing types carry it only as a marker.
 */
package com.alrino.blinkrestaurant.api;

public interface OptionsProvider {
}
