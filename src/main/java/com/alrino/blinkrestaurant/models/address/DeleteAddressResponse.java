package com.alrino.blinkrestaurant.models.address;

/**
 * Delete-address answer: only a nested status string.
 */
public class DeleteAddressResponse {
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
