/*
 * Builds an authorize body that points at a payment session instead of a token: SourceOfFunds
 * carries a type, Session carries the session id, and Order carries the amount and currency. Every
 * value is set through a write-only setter and stays null until set.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class AuthorizeWithoutTokenRequest {
    /**
     * The annotation names the key 3DSecureId, which no Java field can be called, so both
     * authorize request types keep the value in a field named threeDSecureId.
     */
    @SerializedName("3DSecureId")
    private String threeDSecureId;
    private String apiOperation;
    private SourceOfFunds sourceOfFunds;
    private Session session;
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

    public void setSession(Session session) {
        this.session = session;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class SourceOfFunds {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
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
