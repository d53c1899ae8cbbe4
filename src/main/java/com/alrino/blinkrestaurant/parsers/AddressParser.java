/*
 * Maps a JSON value to AddressData with Gson and always returns a list, never null, so callers can
 * iterate without checks.
 */
package com.alrino.blinkrestaurant.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.address.AddressData;

import java.util.ArrayList;

/**
 * Reads saved addresses from a JSON array or a single JSON object.
 */
public class AddressParser {
    private final Gson gson = new Gson();

    public ArrayList<AddressData> parse(JsonElement element) {
        ArrayList<AddressData> addresses = new ArrayList<>();
        // Null, JSON null and any primitive all give an empty list instead of an exception.
        if (element == null || element.isJsonNull()) {
            return addresses;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // Array items that are not objects are skipped, so an array of one object, the
                // number 5 and null yields one address.
                if (item.isJsonObject()) {
                    addresses.add(gson.fromJson(item, AddressData.class));
                }
            }
        } else if (element.isJsonObject()) {
            addresses.add(gson.fromJson(element, AddressData.class));
        }
        return addresses;
    }
}
