/*
 * Generic wrapper whose status and data sit under response. Erasure drops T at run time, so
 * whatever fills data must be given the full parameterized type.
 */
package com.alrino.blinkrestaurant.models.order;

public class OrderResponse<T> {
    private Response<T> response;

    public Response<T> getResponse() {
        return response;
    }

    public static class Response<T> {
        private String status;
        private T data;

        public String getStatus() {
            return status;
        }

        public T getData() {
            return data;
        }
    }
}
