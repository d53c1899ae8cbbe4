/*
 * Serializable address record with only getters, read from the answer: an id, the address parts,
 * and coordinates kept as strings.
 */
package com.alrino.blinkrestaurant.models.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressData implements Serializable {
    private String id;
    private String houseNum;
    private String street;
    private String addressText;
    private String area;
    private String city;
    private String state;
    private String country;
    private String lat;
    /**
     * The answer's key is long, which is a Java keyword, so the field takes a trailing underscore
     * and the annotation maps it back.
     */
    @SerializedName("long")
    private String long_;

    public String getId() {
        return id;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public String getStreet() {
        return street;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getLat() {
        return lat;
    }

    public String getLong_() {
        return long_;
    }
}
