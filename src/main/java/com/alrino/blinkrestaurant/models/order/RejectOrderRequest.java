/*
 * Carries an orderId and a reason through setters only; either one stays null if its setter is not
 * called.
 */
package com.alrino.blinkrestaurant.models.order;

public class RejectOrderRequest {
    private String orderId;
    private String reason;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
