/*
 * Nests a status, a message and the user Data under one response field, read as
 * getResponse().getData(). Only Data is Serializable, so the user record can be handed on by
 * itself, apart from its wrapper.
 */
package com.alrino.blinkrestaurant.models.login;

import java.io.Serializable;

public class LoginResponse {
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

    public static class Data implements Serializable {
        private String token;
        private String fullname;
        private String image_url;
        private String phone;
        private String email;
        private String social_id;
        private String social_platform;

        public String getToken() {
            return token;
        }

        public String getFullname() {
            return fullname;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Phone and email are the only Data fields with setters, so they are the only ones a
         * caller can overwrite in place; every other field keeps whatever value it was filled
         * with.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSocial_id() {
            return social_id;
        }

        public String getSocial_platform() {
            return social_platform;
        }
    }
}
