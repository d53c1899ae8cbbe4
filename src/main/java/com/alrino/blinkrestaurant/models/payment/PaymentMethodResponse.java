/*
 * Reply that lists the available payment methods as integer codes under
 * response.data.paymentMethods, with a status string beside them.
 */
package com.alrino.blinkrestaurant.models.payment;

import java.util.ArrayList;

public class PaymentMethodResponse {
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
        /**
         * Starts empty, so a reply without the key gives an empty list, but an explicit JSON null
         * would still replace it with null.
         */
        private ArrayList<Integer> paymentMethods = new ArrayList<>();

        public ArrayList<Integer> getPaymentMethods() {
            return paymentMethods;
        }
    }
}
