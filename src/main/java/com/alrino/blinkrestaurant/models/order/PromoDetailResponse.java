/*
 * Exposes one promo's fields under response.data, all as read-only strings. Nothing here parses or
 * compares them, so whoever reads min_order_amount, discount_price, discount_percent and
 * max_discount_amount must turn them into numbers and apply them.
 */
package com.alrino.blinkrestaurant.models.order;

public class PromoDetailResponse {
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
        private String id;
        private String code;
        private String details;
        private String promo_type;
        private String min_order_amount;
        private String discount_price;
        private String discount_percent;
        private String max_discount_amount;
        private String restId;
        /**
         * excluded_restIds is one string, not a list, so a caller checking a restaurant against it
         * must split it; no separator is defined here.
         */
        private String excluded_restIds;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getDetails() {
            return details;
        }

        public String getPromo_type() {
            return promo_type;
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

        public String getRestId() {
            return restId;
        }

        public String getExcluded_restIds() {
            return excluded_restIds;
        }
    }
}
