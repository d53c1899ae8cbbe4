package com.alrino.blinkrestaurant.models;

import com.alrino.blinkrestaurant.models.order.Dishes;

import java.util.ArrayList;

/**
 * Answer wrapper whose nested Response carries the status, the message and a list of favourite
 * Dishes.
 */
public class FavouriteDishResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;
        /**
         * Starts as an empty list, so the getter returns empty rather than null when the answer
         * leaves it untouched.
         */
        private ArrayList<Dishes> data = new ArrayList<>();

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<Dishes> getData() {
            return data;
        }
    }
}
