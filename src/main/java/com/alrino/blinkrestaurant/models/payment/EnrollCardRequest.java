/*
 * Gson serializes superclass fields too, so this body carries the inherited operation, 3DSecure,
 * session and order fields plus sourceOfFunds.
 */
package com.alrino.blinkrestaurant.models.payment;

/**
 * The 3-D Secure enrollment check for a saved card: the detail request with the card's token in
 * place of a session.
 */
public class EnrollCardRequest extends ConfirmDetailRequest {
    private SourceOfFunds sourceOfFunds;

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    /**
     * Not the same as CreateTokenRequest.SourceOfFunds: that one carries a type, this one the
     * token.
     */
    public static class SourceOfFunds {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}
