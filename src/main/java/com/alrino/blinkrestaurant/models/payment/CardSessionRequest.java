/*
 * Holds the name, number, expiry month, expiry year and security code as separate strings, set
 * through write-only setters. No check on length, digits or range is made here, so the values are
 * sent exactly as given.
 */
package com.alrino.blinkrestaurant.models.payment;

/**
 * The card details the new-card form gives the gateway for a payment session.
 */
public class CardSessionRequest {
    private String nameOnCard;
    private String number;
    private String expiryMonth;
    private String expiryYear;
    private String securityCode;

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
