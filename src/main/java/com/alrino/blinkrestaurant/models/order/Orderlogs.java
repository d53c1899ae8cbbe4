/*
 * Holds one status entry of an order (its orderStatus, actionTime and statusText), read-only and
 * Serializable so it can travel with OrderData.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;

public class Orderlogs implements Serializable {
    private String orderStatus;
    private String actionTime;
    private String statusText;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getStatusText() {
        return statusText;
    }
}
