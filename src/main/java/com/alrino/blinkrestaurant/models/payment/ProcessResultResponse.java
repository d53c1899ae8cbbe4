/*
 * Reply to processing a 3-D Secure result: the gateway's recommendation under response and the
 * paRes status under 3DSecure. Either nested object can be null, so both getters need a check
 * before use.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class ProcessResultResponse {
    private Response response;
    @SerializedName("3DSecure")
    private DSecure threeDSecure;

    public Response getResponse() {
        return response;
    }

    public DSecure get3DSecure() {
        return threeDSecure;
    }

    public static class Response {
        private String gatewayRecommendation;

        public String getGatewayRecommendation() {
            return gatewayRecommendation;
        }
    }

    public static class DSecure {
        private String paResStatus;

        public String getPaResStatus() {
            return paResStatus;
        }
    }
}
