/*
 * Lists card discount rules under response.data, each with bin_num and bin_type, min_order_amount
 * and the discount fields, all as strings. The list starts empty and is returned live. Nothing
 * here matches a card to a rule or computes a discount, so callers must parse and compare these
 * values themselves.
 */
package com.alrino.blinkrestaurant.models.payment;

import java.util.ArrayList;

public class CardDiscountResponse {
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
        private String bin_num;
        private String bin_type;
        private String min_order_amount;
        private String discount_price;
        private String discount_percent;
        private String max_discount_amount;

        public String getBin_num() {
            return bin_num;
        }

        public String getBin_type() {
            return bin_type;
        }

        public String getMin_order_amount() {
            return min_order_amount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getDiscount_percent() {
            return discount_percent;
        }

        public String getMax_discount_amount() {
            return max_discount_amount;
        }
    }
}
