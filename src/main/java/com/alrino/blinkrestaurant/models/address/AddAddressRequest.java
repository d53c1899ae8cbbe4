package com.alrino.blinkrestaurant.models.address;

/**
 * Request body for a new address: the display text, street, house number and coordinates, set
 * through setters.
 */
public class AddAddressRequest {
    private String addressText;
    private String street;
    private String housenum;
    /**
     * Primitives, so an unset coordinate is sent as 0.0 rather than null.
     */
    private double lat;
    private double lng;

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHousenum(String housenum) {
        this.housenum = housenum;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
