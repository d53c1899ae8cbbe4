package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuResponse {

    public static class Data implements Serializable {
        private String name;
        private ArrayList<DishSubSection> dishSubSections = new ArrayList<>();

        public String getName() {
            return name;
        }

        public ArrayList<DishSubSection> getDishSubSections() {
            return dishSubSections;
        }
    }
}
