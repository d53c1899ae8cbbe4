/*
 * Holds the cart as two nested maps, each from an outer String key to an inner String key. One map
 * ends in Dishes and the other in Integer quantities. LinkedHashMap keeps insertion order, so the
 * cart's order survives a save and reload.
 */
package com.alrino.blinkrestaurant.models;

import com.alrino.blinkrestaurant.models.order.Dishes;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Cart maps saved to preferences as JSON.
 */
public class DataSaveModel implements Serializable {
    private LinkedHashMap<String, LinkedHashMap<String, Dishes>> cartItemsMap;
    private LinkedHashMap<String, LinkedHashMap<String, Integer>> cartItemsQuantityMap;

    public LinkedHashMap<String, LinkedHashMap<String, Dishes>> getCartItemsMap() {
        return cartItemsMap;
    }

    /**
     * The passed map itself is stored, not copied, so later changes to it show in the model.
     */
    public void setCartItemsMap(LinkedHashMap<String, LinkedHashMap<String, Dishes>> cartItemsMap) {
        this.cartItemsMap = cartItemsMap;
    }

    public LinkedHashMap<String, LinkedHashMap<String, Integer>> getCartItemsQuantityMap() {
        return cartItemsQuantityMap;
    }

    public void setCartItemsQuantityMap(LinkedHashMap<String, LinkedHashMap<String, Integer>> cartItemsQuantityMap) {
        this.cartItemsQuantityMap = cartItemsQuantityMap;
    }
}
