/*
 * Wraps a list of Dishes that starts empty; the getter returns that list itself, not a copy.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class DishSubSection implements Serializable {
    private ArrayList<Dishes> dishs = new ArrayList<>();

    public ArrayList<Dishes> getDishs() {
        return dishs;
    }
}
