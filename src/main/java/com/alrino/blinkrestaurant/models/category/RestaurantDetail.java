/*
 * Holds only a nested radius type. It shares its name with the top-level
 * RestaurantBranchDeliveryRadiuses but carries nothing beyond radius.
 */
package com.alrino.blinkrestaurant.models.category;

import java.io.Serializable;

public class RestaurantDetail implements Serializable {

    public static class RestaurantBranchDeliveryRadiuses implements Serializable {
        private String radius;

        public String getRadius() {
            return radius;
        }
    }
}
