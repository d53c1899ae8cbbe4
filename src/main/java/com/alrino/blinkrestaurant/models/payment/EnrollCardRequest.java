package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class EnrollCardRequest {
    private String apiOperation;
    @SerializedName("3DSecure")
    private DSecure threeDSecure;
    private SourceOfFunds sourceOfFunds;
    private Order order;

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void set3DSecure(DSecure threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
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
