/*
 * A serializable message for local broadcasts, with a name that receivers switch on and an
 * optional string map of values.
 */
package com.alrino.blinkrestaurant.api;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Sent with EVENT_UPDATE. A named event carries only its name; an event built from a map is named
 * after the map's first key.
 */
public class CartEvent implements Serializable {
    public String name;
    public LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public CartEvent(String name) {
        this.name = name;
    }

    public CartEvent(LinkedHashMap<String, String> data) {
        this.data = data;
        // The first key of a LinkedHashMap is the first one inserted; an empty map throws
        // NoSuchElementException here.
        this.name = data.keySet().iterator().next();
    }
}
