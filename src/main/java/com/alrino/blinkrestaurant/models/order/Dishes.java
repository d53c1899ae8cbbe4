/*
 * Models one dish with its prices, section and delivery fields and its DishOptions, linking the
 * menu tree to the option groups below it. price, discountPrice, taxPrice, favouriteId and
 * dishOptions have setters and can be changed in place; the other fields are read-only. Because it
 * is Serializable and holds only Serializable children, a whole dish can be written out as one
 * object together with its options.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class Dishes implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String price;
    private String discountPrice;
    private String baseprice;
    private String taxPrice;
    private String sectionId;
    private String special_delivery_type;
    private String apply_commission;
    private String favouriteId;
    /**
     * Starts empty. setDishOptions replaces it with the caller's own list, so a null argument
     * leaves the getter returning null.
     */
    private ArrayList<DishOptions> dishOptions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSpecial_delivery_type() {
        return special_delivery_type;
    }

    public String getApply_commission() {
        return apply_commission;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public ArrayList<DishOptions> getDishOptions() {
        return dishOptions;
    }

    public void setDishOptions(ArrayList<DishOptions> dishOptions) {
        this.dishOptions = dishOptions;
    }
}
