package com.alrino.blinkrestaurant.api;

/**
 * What AudioAttributesWrapper implements: it declares no members.
 */
public interface AudioAttributesSource {
}
