/*
 * Holds read-only values, all kept as strings, plus a list of RestaurantBranches. With no setters
 * or constructor, its private fields can be filled only reflectively, and Serializable lets a
 * whole instance be written out as one object.
 */
package com.alrino.blinkrestaurant.models.category;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeResponse implements Serializable {
    private String id;
    private String distance;
    private String currency_symbol;
    private String tax;
    private String wallet_accepting;
    private String loyalty_status;
    private String promo_accepting;
    private String loyalty_percentage;
    /**
     * Starts empty rather than null. The getter returns this same list, so a caller that edits it
     * changes the object, and serializing needs RestaurantBranches to be Serializable too.
     */
    private ArrayList<RestaurantBranches> restaurantBranches = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getDistance() {
        return distance;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getTax() {
        return tax;
    }

    public String getWallet_accepting() {
        return wallet_accepting;
    }

    public String getLoyalty_status() {
        return loyalty_status;
    }

    public String getPromo_accepting() {
        return promo_accepting;
    }

    public String getLoyalty_percentage() {
        return loyalty_percentage;
    }

    public ArrayList<RestaurantBranches> getRestaurantBranches() {
        return restaurantBranches;
    }
}
