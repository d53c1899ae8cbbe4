/*
 * Reply to removing a saved card, reduced to one nested status string; getResponse() is null if
 * the reply lacked that object.
 */
package com.alrino.blinkrestaurant.models.payment;

public class DeleteCardResponse {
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
