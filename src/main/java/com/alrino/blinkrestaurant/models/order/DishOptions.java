/*
 * Describes one option group of a dish and its DishSubOptions. Multiselect, required and the min
 * and max counts are kept as strings, so any numeric or yes/no check must parse them where they
 * are used.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class DishOptions implements Serializable {
    private String id;
    private String name;
    private String multiselect;
    private String required;
    private String linked_option;
    private String max_multi_select_count;
    private String min_multi_select_count;
    /**
     * Starts as an empty list. The getter returns it live, and the setter stores the caller's own
     * list, so later edits to that list show here and a null argument makes the getter return
     * null.
     */
    private ArrayList<DishSubOptions> dishSubOptions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMultiselect() {
        return multiselect;
    }

    public String getRequired() {
        return required;
    }

    public String getLinked_option() {
        return linked_option;
    }

    public String getMax_multi_select_count() {
        return max_multi_select_count;
    }

    public String getMin_multi_select_count() {
        return min_multi_select_count;
    }

    public ArrayList<DishSubOptions> getDishSubOptions() {
        return dishSubOptions;
    }

    public void setDishSubOptions(ArrayList<DishSubOptions> dishSubOptions) {
        this.dishSubOptions = dishSubOptions;
    }
}
