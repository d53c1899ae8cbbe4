/*
 * Token reply: the result string and the card token, readable only through getters.
 */
package com.alrino.blinkrestaurant.models.payment;

public class CreateTokenResponse {
    private String result;
    private String token;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
