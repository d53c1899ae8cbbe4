package com.alrino.blinkrestaurant.models;

import java.util.ArrayList;

/**
 * Loyalty answer: a status and a list of entries, each carrying points.
 */
public class LoyaltyResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private ArrayList<Data> data = new ArrayList<>();

        public String getStatus() {
            return status;
        }

        public ArrayList<Data> getData() {
            return data;
        }
    }

    public static class Data {
        /**
         * Kept as a string, so any arithmetic needs parsing first.
         */
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
