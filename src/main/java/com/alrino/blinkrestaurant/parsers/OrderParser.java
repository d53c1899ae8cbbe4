/*
 * Maps a JSON value to OrderData with Gson and always returns a list, never null.
 */
package com.alrino.blinkrestaurant.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.order.OrderData;

import java.util.ArrayList;

/**
 * Reads orders from a JSON array or a single JSON object.
 */
public class OrderParser {
    private final Gson gson = new Gson();

    public ArrayList<OrderData> parse(JsonElement element) {
        ArrayList<OrderData> orders = new ArrayList<>();
        // Null, JSON null and primitives give an empty list rather than an error.
        if (element == null || element.isJsonNull()) {
            return orders;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // Non-object items in an array are dropped silently, so the list can be shorter
                // than the array.
                if (item.isJsonObject()) {
                    orders.add(gson.fromJson(item, OrderData.class));
                }
            }
        } else if (element.isJsonObject()) {
            // A lone object becomes a one-element list, so callers handle a single shape.
            orders.add(gson.fromJson(element, OrderData.class));
        }
        return orders;
    }
}
