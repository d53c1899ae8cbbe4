package com.alrino.blinkrestaurant.models.category;

import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One delivery zone of a branch: its maximum delivery time, charges and minimum order as strings,
 * and a raw polygon string that getGeoFence turns into points.
 */
public class RestaurantBranchGeofence implements Serializable {
    private String geoFence;
    private String max_delivery_time;
    private String delivery_charges;
    private String min_order;

    public String getMax_delivery_time() {
        return max_delivery_time;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public String getMin_order() {
        return min_order;
    }

    /**
     * Null or blank gives a new empty list without parsing. Otherwise Utility.getGeoFenceList
     * parses the string on each call.
     */
    public ArrayList<LatLng> getGeoFence() {
        if (geoFence == null || geoFence.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return Utility.getGeoFenceList(geoFence);
    }
}
