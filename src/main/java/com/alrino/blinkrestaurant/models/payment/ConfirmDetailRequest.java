/*
 * Request body for the 3-D Secure detail check, filled through setters and serialized by field
 * name, so each field name is the JSON key. It carries the operation name, the issuer's return
 * URL, the session id, and the order amount and currency. EnrollCardRequest extends it with a card
 * token.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class ConfirmDetailRequest {
    private String apiOperation;
    /**
     * A Java field cannot start with a digit, so the annotation maps the JSON key; renaming the
     * field leaves the key unchanged.
     */
    @SerializedName("3DSecure")
    private DSecure threeDSecure;
    private Session session;
    private Order order;

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void set3DSecure(DSecure threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class DSecure {
        private AuthenticationRedirect authenticationRedirect;

        public void setAuthenticationRedirect(AuthenticationRedirect authenticationRedirect) {
            this.authenticationRedirect = authenticationRedirect;
        }
    }

    public static class AuthenticationRedirect {
        private String responseUrl;

        public void setResponseUrl(String responseUrl) {
            this.responseUrl = responseUrl;
        }
    }

    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Order {
        /**
         * The amount is a string, so the caller decides its formatting, such as the number of
         * decimal places, before setting it.
         */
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
