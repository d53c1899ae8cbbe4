/*
 * Reply to the 3-D Secure detail request: the gateway's recommendation under response, and HTML
 * nested at 3DSecure.authenticationRedirect.simple.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class ConfirmDetailResponse {
    @SerializedName("3DSecure")
    private DSecure threeDSecure;
    private Response response;

    /**
     * Each level of 3DSecure, authenticationRedirect and simple can be null when absent from the
     * reply, so callers walking down to the HTML must check every step.
     */
    public DSecure get3DSecure() {
        return threeDSecure;
    }

    public Response getResponse() {
        return response;
    }

    public static class DSecure {
        private AuthenticationRedirect authenticationRedirect;

        public AuthenticationRedirect getAuthenticationRedirect() {
            return authenticationRedirect;
        }
    }

    public static class AuthenticationRedirect {
        private Simple simple;

        public Simple getSimple() {
            return simple;
        }
    }

    public static class Simple {
        private String htmlBodyContent;

        public String getHtmlBodyContent() {
            return htmlBodyContent;
        }
    }

    public static class Response {
        private String gatewayRecommendation;

        public String getGatewayRecommendation() {
            return gatewayRecommendation;
        }
    }
}
