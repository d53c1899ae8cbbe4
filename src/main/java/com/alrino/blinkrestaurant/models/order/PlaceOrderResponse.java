/*
 * Returns the new order's id nested as getResponse().getData().getOrderId(), beside a status and a
 * message. data is null unless it was filled, so reading the id through that chain needs a null
 * check at each step.
 */
package com.alrino.blinkrestaurant.models.order;

public class PlaceOrderResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
