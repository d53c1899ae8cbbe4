/*
 * Nests a status and a Data holding a single details string under response, so the text is read as
 * getResponse().getData().getDetails(); any link in that chain is null if it was never filled.
 */
package com.alrino.blinkrestaurant.models.login;

public class SendSmsResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private Data data;

        public String getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String details;

        public String getDetails() {
            return details;
        }
    }
}
