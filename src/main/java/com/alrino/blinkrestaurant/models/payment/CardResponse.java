/*
 * Lists stored cards under response.data, each with an id, brand, card_num and token. Only Data is
 * Serializable, so a single card can be passed on alone; the list starts empty, and the getter
 * returns it itself, not a copy.
 */
package com.alrino.blinkrestaurant.models.payment;

import java.io.Serializable;
import java.util.ArrayList;

public class CardResponse {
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

    public static class Data implements Serializable {
        private String id;
        private String brand;
        private String card_num;
        private String token;

        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getToken() {
            return token;
        }
    }
}
