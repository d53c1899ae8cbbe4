/*
 * A restaurant branch as read from the answer, with its id, coordinates, tax, payment and delivery
 * settings, and three lists: timings, delivery zones and delivery radius bands. Every scalar is a
 * string, including the yes/no flags and the hour and minute counts. Readers parse and interpret
 * them. The three lists start empty, so a branch whose answer omits one still returns a list.
 */
package com.alrino.blinkrestaurant.models.category;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantBranches implements Serializable {
    private String id;
    private String lat;
    private String lng;
    private String taxPercentage;
    private String payType;
    private String delivery_type;
    /**
     * Flags are kept as strings; how true and false are written is decided where they are read.
     */
    private String isAsapOnly;
    private String isPreOrderOnly;
    private String isdelivery;
    private String isTemporaryClosed;
    /**
     * The pre-order window bounds and the preparation time are numbers sent as strings, and must
     * be parsed before comparison.
     */
    private String min_preorder_hrs;
    private String max_preorder_hrs;
    private String order_prep_time_in_min;
    /**
     * Each list starts empty, so its getter returns a list rather than null when the answer leaves
     * it untouched.
     */
    private ArrayList<RestaurantBranchTimings> restaurantBranchTimings = new ArrayList<>();
    private ArrayList<RestaurantBranchGeofence> restaurantBranchGeofence = new ArrayList<>();
    private ArrayList<RestaurantBranchDeliveryRadiuses> restaurantBranchDeliveryRadiuses = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public String getPayType() {
        return payType;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getIsAsapOnly() {
        return isAsapOnly;
    }

    public String getIsPreOrderOnly() {
        return isPreOrderOnly;
    }

    public String getIsdelivery() {
        return isdelivery;
    }

    public String getIsTemporaryClosed() {
        return isTemporaryClosed;
    }

    public String getMin_preorder_hrs() {
        return min_preorder_hrs;
    }

    public String getMax_preorder_hrs() {
        return max_preorder_hrs;
    }

    public String getOrder_prep_time_in_min() {
        return order_prep_time_in_min;
    }

    public ArrayList<RestaurantBranchTimings> getRestaurantBranchTimings() {
        return restaurantBranchTimings;
    }

    public ArrayList<RestaurantBranchGeofence> getRestaurantBranchGeofence() {
        return restaurantBranchGeofence;
    }

    public ArrayList<RestaurantBranchDeliveryRadiuses> getRestaurantBranchDeliveryRadiuses() {
        return restaurantBranchDeliveryRadiuses;
    }
}
