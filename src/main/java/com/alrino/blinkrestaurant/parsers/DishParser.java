/*
 * Maps a dish object to Dishes, then its options and their sub-options. At each level the nested
 * list is removed before Gson maps the remaining fields, and the list is then built separately and
 * set back through a setter. Nested lists go through toObjects, so an array, a lone object, null
 * or a primitive all become a list, never null. Inputs are deep-copied, so the caller's tree is
 * never modified.
 */
package com.alrino.blinkrestaurant.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;

import java.util.ArrayList;

/**
 * Builds dishes, options and sub-options from JSON trees; option lists may be an array or a single
 * object.
 */
public class DishParser {
    private final Gson gson = new Gson();

    public Dishes parseDishes(JsonObject object) {
        // The copy keeps the removal from changing the caller's object.
        JsonObject copy = object.deepCopy();
        JsonElement options = copy.remove("dishOptions");
        Dishes dish = gson.fromJson(copy, Dishes.class);
        // A dish without a dishOptions key gets an empty list: remove returns null, and toObjects
        // turns null into an empty list.
        dish.setDishOptions(parseOptionElement(options));
        return dish;
    }

    public ArrayList<DishOptions> parseOptionElement(JsonElement element) {
        ArrayList<DishOptions> options = new ArrayList<>();
        for (JsonObject object : toObjects(element)) {
            options.add(parseOption(object));
        }
        return options;
    }

    public DishOptions parseOption(JsonObject object) {
        JsonObject copy = object.deepCopy();
        // The key is taken out so the sub-options come only from the loop below, whatever shape
        // they arrive in.
        JsonElement subOptions = copy.remove("dishSubOptions");
        DishOptions option = gson.fromJson(copy, DishOptions.class);
        ArrayList<DishSubOptions> list = new ArrayList<>();
        for (JsonObject subOption : toObjects(subOptions)) {
            list.add(gson.fromJson(subOption, DishSubOptions.class));
        }
        option.setDishSubOptions(list);
        return option;
    }

    /**
     * Shared normalizer: an array keeps only its object items, a single object becomes a one-item
     * list, and anything else gives an empty list.
     */
    private static ArrayList<JsonObject> toObjects(JsonElement element) {
        ArrayList<JsonObject> objects = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return objects;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    objects.add(item.getAsJsonObject());
                }
            }
        } else if (element.isJsonObject()) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }
}
