/*
 * Builds an authorize body for paying with a token: an operation name, a SourceOfFunds holding the
 * token, an Order with amount and currency, and threeDSecureId, all set through write-only
 * setters.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class AuthorizeRequest {
    /**
     * Gson writes this field under the key 3DSecureId, because a Java identifier cannot begin with
     * a digit. Renaming the field leaves the key unchanged, but changing the annotation changes
     * the body.
     */
    @SerializedName("3DSecureId")
    private String threeDSecureId;
    private String apiOperation;
    private SourceOfFunds sourceOfFunds;
    private Order order;

    public void set3DSecureId(String threeDSecureId) {
        this.threeDSecureId = threeDSecureId;
    }

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class SourceOfFunds {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class Order {
        private String amount;
        private String currency;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
