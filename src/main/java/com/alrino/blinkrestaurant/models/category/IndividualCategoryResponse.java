package com.alrino.blinkrestaurant.models.category;

/**
 * Generic answer wrapper with a status, a message and data of the caller's type T. The parser must
 * be given the concrete T, or data will not come back as that type.
 */
public class IndividualCategoryResponse<T> {
    private Response<T> response;

    public Response<T> getResponse() {
        return response;
    }

    public static class Response<T> {
        private String status;
        private String msg;
        private T data;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }
}
