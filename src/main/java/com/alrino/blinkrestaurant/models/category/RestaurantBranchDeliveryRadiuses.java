package com.alrino.blinkrestaurant.models.category;

import java.io.Serializable;

/**
 * One delivery band: a radius with its maximum delivery time, delivery charge and minimum order,
 * all strings. The nested RestaurantDetail type shares this simple name but carries only radius,
 * so imports must pick the right one.
 */
public class RestaurantBranchDeliveryRadiuses implements Serializable {
    private String radius;
    private String maxDeliveryTime;
    private String deliveryCharges;
    private String minOrder;

    public String getRadius() {
        return radius;
    }

    public String getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getMinOrder() {
        return minOrder;
    }
}
