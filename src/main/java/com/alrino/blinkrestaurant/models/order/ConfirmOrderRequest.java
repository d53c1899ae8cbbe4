/*
 * Carries an order id with card_num, receipt and a response string through setters only, so its
 * values leave the object only reflectively, when it is serialized; unset fields stay null.
 */
package com.alrino.blinkrestaurant.models.order;

public class ConfirmOrderRequest {
    private String orderId;
    private String card_num;
    private String receipt;
    private String response;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
