/*
 * Holds only a status string under response, read as getResponse().getStatus(); no message or data
 * is kept.
 */
package com.alrino.blinkrestaurant.models.order;

public class PromoUseResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
