/*
 * Carries a card's token, brand, card_num, fundingMethod, issuer, type and expiry through setters
 * only. Expiry is one string here, unlike the separate month and year in the authorize reply, so a
 * caller copying from that reply must join them first.
 */
package com.alrino.blinkrestaurant.models.payment;

public class CardSaveRequest {
    private String token;
    private String brand;
    private String card_num;
    private String fundingMethod;
    private String issuer;
    private String type;
    private String expiry;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
