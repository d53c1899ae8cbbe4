package com.alrino.blinkrestaurant.models.category;

import java.io.Serializable;

/**
 * Opening times for one days entry: a first open–close pair and a dinner pair, all kept as the
 * answer's strings.
 */
public class RestaurantBranchTimings implements Serializable {
    private String days;
    private String openingHour;
    private String closingHour;
    private String dinnerOpeningHour;
    private String dinnerClosingHour;

    public String getDays() {
        return days;
    }

    public String getOpeningHour() {
        return openingHour;
    }

    public String getClosingHour() {
        return closingHour;
    }

    public String getDinnerOpeningHour() {
        return dinnerOpeningHour;
    }

    public String getDinnerClosingHour() {
        return dinnerClosingHour;
    }
}
