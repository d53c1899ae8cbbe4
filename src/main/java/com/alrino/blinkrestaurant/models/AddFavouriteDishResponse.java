/*
 * Answer wrapper whose nested Response carries the status, the message and the data, all as
 * strings.
 */
package com.alrino.blinkrestaurant.models;

/**
 * Answer to adding or deleting a favourite dish; adding carries the new favourite id as data.
 */
public class AddFavouriteDishResponse {
    /**
     * Null if the answer has no response object.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;
        private String data;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }
}
