package com.alrino.blinkrestaurant.models;

/**
 * Answer to a password change: a nested object holding the status and the message, both as
 * strings.
 */
public class ChangePassResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
