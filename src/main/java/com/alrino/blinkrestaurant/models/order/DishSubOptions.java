/*
 * Holds one choice within an option group. id, name and linked_suboption are read-only, while
 * price and taxPrice have setters and can be overwritten in place; Serializable lets the choice
 * travel with its DishOptions.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;

public class DishSubOptions implements Serializable {
    private String id;
    private String name;
    private String price;
    private String taxPrice;
    private String linked_suboption;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getLinked_suboption() {
        return linked_suboption;
    }
}
